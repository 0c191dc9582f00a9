/*
 * Binds contact-list rows of many kinds to their views through BaseMultiItemQuickAdapter. The
 * constructor maps each item type number to a layout, and convert dispatches on the same number to
 * a binder. The binder fills in text and avatars and, in selection mode, a check icon drawn from
 * the item's selection status. Sub-views that should report their own taps are registered during
 * binding, and those taps reach ContactClickListener.onItemChildClick. A keyword set through
 * setKeyword highlights matching names and summaries the next time rows are bound.
 */
package com.zenrolix.kangwu.im.ui.contactlist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.text.TextHelper;

import java.util.List;

/**
 * 联系人列表的适配器，支持根据定制显示不同的联系人列表。
 */

public class ContactsAdapter extends BaseMultiItemQuickAdapter {
    private Context context = null;
    /**
     * Read once at construction, so later resource changes don't affect highlighting.
     */
    private int highlightColor;
    /**
     * Must match the selectable flag of the ContactClickListener attached to this adapter.
     * Otherwise rows toggle with no visible check icon, or they show an icon that never toggles.
     */
    private final boolean selectionEnabled;
    /**
     * Null until setKeyword is called; a null or empty keyword means text is shown without
     * highlighting.
     */
    private String keyword = null;

    public ContactsAdapter(Context context, List data, boolean enableSelection) {
        super(data);

        this.context = context;
        this.highlightColor = this.context.getResources().getColor(R.color.light_blue);
        this.selectionEnabled = enableSelection;
        // 必须为每个item布局设置对应的类型
        addItemType(0, R.layout.item_search_layout);
        addItemType(1, R.layout.item_contacts_header);
        addItemType(2, R.layout.item_contact_layout);
        addItemType(3, R.layout.item_list_title_layout);
        addItemType(4, R.layout.item_character_layout);
        // Types 5 and 6 share one layout and are bound identically. Types 2 and 11 share another
        // layout and differ only in the doctor flag.
        addItemType(5, R.layout.item_right_arrow_layout);
        addItemType(6, R.layout.item_right_arrow_layout);
        addItemType(8, R.layout.item_single_name_layout);
        addItemType(12, R.layout.item_ward_layout);
        addItemType(7, R.layout.item_medical_staff_layout);
        addItemType(9, R.layout.item_office_phone_layout);
        addItemType(10, R.layout.item_group_layout);
        addItemType(11, R.layout.item_contact_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a Contact; anything else fails here with a ClassCastException.
        bindContact(helper, (Contact) item);
    }

    protected void bindContact(BaseViewHolder helper, Contact item) {
        // item 类型与构造方法中注册的布局一一对应
        switch (item.getItemType()) {
            // Type 0 binds nothing from the item.
            case 0:
                break;
            case 1:
                helper.setText(R.id.tv_contact_name, item.getName());
                ImageView iv = helper.getView(R.id.civ_contact_avatar);
                // The badge is hidden explicitly when there is nothing unread, so a recycled view
                // doesn't keep an old count.
                if (item.getUnread() > 0) {
                    helper.setText(R.id.tv_unread_count, String.valueOf(item.getUnread()));
                    helper.setVisible(R.id.tv_unread_count, true);
                } else {
                    helper.setVisible(R.id.tv_unread_count, false);
                }
                ImageLoader.load(context, item.getAvatar(), iv, ImageLoaderOptions.CONTACT_AVATAR);
                break;
            case 2:
                // Type 2 can show the doctor flag; type 11 below binds the same layout with the
                // flag always hidden.
                bindContactItem(helper, item, false);
                break;
            case 4:
                helper.setText(R.id.tv_contact_name, item.getName());
                break;
            case 3:
                helper.setText(R.id.tv_contact_name, item.getName());
                break;
            case 5:
            case 6:
                bindArrowItem(helper, item);
                break;
            case 8:
                bindCheckableItem(helper, item);
                break;
            case 12:
                setHighlightedText(helper, R.id.tv_contact_name, item.getName(), keyword, highlightColor);
                setHighlightedText(helper, R.id.tv_contact_phone, item.getSummary(), keyword, highlightColor);
                ImageView ivIcon = helper.getView(R.id.civ_contact_avatar);
                ImageLoader.load(context, item.getAvatar(), ivIcon, ImageLoaderOptions.CONTACT_AVATAR);
                // Registered child views report their taps to onItemChildClick instead of
                // producing a whole-row click.
                helper.addOnClickListener(R.id.tv_home_page).addOnClickListener(R.id.itv_fixed_phone);
                break;
            case 7:
                setHighlightedText(helper, R.id.tv_contact_name, item.getName(), keyword, highlightColor);
                setHighlightedText(helper, R.id.tv_contact_phone, item.getSummary(), keyword, highlightColor);
                ImageView ivAvatar = helper.getView(R.id.civ_contact_avatar);
                ImageLoader.load(context, item.getAvatar(), ivAvatar, ImageLoaderOptions.CONTACT_AVATAR);
                // The message icon appears only when the contact has an IM account.
                helper.setVisible(R.id.itv_message, !TextUtils.isEmpty(item.getImAccount()));
                helper.addOnClickListener(R.id.itv_telephone).addOnClickListener(R.id.itv_message);
                break;
            case 9:
                setHighlightedText(helper, R.id.tv_contact_name, item.getName(), keyword, highlightColor);
                setHighlightedText(helper, R.id.tv_contact_phone, item.getSummary(), keyword, highlightColor);
                helper.addOnClickListener(R.id.itv_fixed_phone);
                break;
            case 10:
                bindGroup(helper, item);
                break;
            case 11:
                bindContactItem(helper, item, true);
                break;
        }
    }

    /**
     * hideDoctorFlag suppresses the marker whatever the contact's type is.
     */
    private void bindContactItem(BaseViewHolder helper, Contact item, boolean hideDoctorFlag) {
        ImageView civAvatar = helper.getView(R.id.civ_contact_avatar);

        IconTextView icon = helper.getView(R.id.icon_contact_check);
        if (selectionEnabled) {
            SelectionStatusEnum selectionStatus = item.getSelectedStatus();
            icon.setVisibility(View.VISIBLE);
            applySelectionIcon(icon, selectionStatus);
        } else {
            icon.setVisibility(View.GONE);
        }

        // 根据 type 标记该联系用户是否是医护人员
        TextView tvDoctorFlag = helper.getView(R.id.tv_doctor_flag);
        // getType is the contact's own category, separate from getItemType, which picks the
        // layout; a value of 2 shows the flag.
        int itemType = item.getType();
        if (!hideDoctorFlag && itemType == 2) {
            tvDoctorFlag.setText(R.string.doctor_flag);
            tvDoctorFlag.setVisibility(View.VISIBLE);
        } else {
            tvDoctorFlag.setVisibility(View.GONE);
        }

        ImageLoader.load(context, item.getAvatar(), civAvatar, ImageLoaderOptions.CONTACT_AVATAR);

        setHighlightedText(helper, R.id.tv_contact_name, item.getName(), keyword, highlightColor);
    }

    private void bindGroup(BaseViewHolder helper, Contact item) {
        helper.setText(R.id.tv_group_name, item.getName());

        // icon
        IconTextView icon = helper.getView(R.id.icon_group_check);
        if (selectionEnabled) {
            SelectionStatusEnum selectionStatus = item.getSelectedStatus();
            icon.setVisibility(View.VISIBLE);
            applySelectionIcon(icon, selectionStatus);
        } else {
            icon.setVisibility(View.GONE);
        }

        // avatar
        ImageView civAvatar = helper.getView(R.id.civ_group_avatar);
        Object data = item.getAvatar();
        ImageLoader.load(context, data, civAvatar, ImageLoaderOptions.GROUP_AVATAR);

        // For groups, getType 1 hides the badge, 2 shows a light-blue badge and 3 shows an orange
        // one, each with its one-character label.
        int itemType = item.getType();
        if (itemType == 1) {
            helper.setVisible(R.id.tv_medical_group_flag, false);
        } else if (itemType == 2) {
            helper.setVisible(R.id.tv_medical_group_flag, true);
            helper.setBackgroundRes(R.id.tv_medical_group_flag, R.drawable.light_blue_circle);
            helper.setText(R.id.tv_medical_group_flag, "单");
        } else if (itemType == 3) {
            helper.setVisible(R.id.tv_medical_group_flag, true);
            helper.setBackgroundRes(R.id.tv_medical_group_flag, R.drawable.orange_circle);
            helper.setText(R.id.tv_medical_group_flag, "医");
        }
    }

    private void bindArrowItem(BaseViewHolder helper, Contact item) {
        setHighlightedText(helper, R.id.tv_contact_name, item.getName(), keyword, highlightColor);
        IconTextView icon = helper.getView(R.id.icon_contact_check);

        // Name, arrow and check icon report child taps only in selection mode; outside it, this
        // binder registers none.
        if (selectionEnabled) {
            SelectionStatusEnum selectionStatus = item.getSelectedStatus();
            icon.setVisibility(View.VISIBLE);
            applySelectionIcon(icon, selectionStatus);
            helper.addOnClickListener(R.id.icon_contact_check)
                    .addOnClickListener(R.id.tv_contact_name)
                    .addOnClickListener(R.id.icon_arrow);
        } else {
            icon.setVisibility(View.GONE);
        }

    }

    /**
     * selectionStatus must not be null, because a switch on a null enum throws
     * NullPointerException. CHECKED_DISABLED reuses the checked glyph but in gray, matching the
     * listener's refusal to toggle it.
     */
    private void applySelectionIcon(IconTextView icon, SelectionStatusEnum selectionStatus) {
        switch (selectionStatus) {
            case UNCHECKED:
                icon.setText(context.getString(R.string.unchecked_circle));
                icon.setTextColor(ContextCompat.getColor(context, R.color.darker_gray));
                break;
            case CHECKED:
                icon.setText(context.getString(R.string.checked_circle));
                icon.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                break;
            case CHECKED_DISABLED:
                icon.setText(context.getString(R.string.checked_circle));
                icon.setTextColor(ContextCompat.getColor(context, R.color.gray));
                break;
        }
    }

    /**
     * Handles the selection icon the same way as bindArrowItem but registers no child clicks, so
     * type 8 toggles through whole-row taps in ContactClickListener.onItemClick.
     */
    private void bindCheckableItem(BaseViewHolder helper, Contact item) {
        setHighlightedText(helper, R.id.tv_contact_name, item.getName(), keyword, highlightColor);
        IconTextView icon = helper.getView(R.id.icon_contact_check);

        if (selectionEnabled) {
            SelectionStatusEnum selectionStatus = item.getSelectedStatus();
            icon.setVisibility(View.VISIBLE);
            applySelectionIcon(icon, selectionStatus);
        } else {
            icon.setVisibility(View.GONE);
        }

    }

    /**
     * Falls back to plain text when either string is empty or TextHelper.highlight returns null.
     * Every path sets the text, so a recycled row never keeps old content.
     */
    private void setHighlightedText(BaseViewHolder h, int id, String text, String keyword, int highlightColor) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            h.setText(id, text);
            return;
        }

        SpannableStringBuilder ssb = TextHelper.highlight(text, keyword, highlightColor);
        if (ssb != null) {
            h.setText(id, ssb);
        } else {
            h.setText(id, text);
        }
    }

    /**
     * Only stores the keyword. Rows already on screen keep their old highlighting until the
     * adapter rebinds them, for example after notifyDataSetChanged.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


}
