/*
 * Binds ProfileEntity rows into a list with several row types. The constructor registers a layout
 * for each TYPE_ constant, and each entity's getItemType decides which layout its row gets.
 * convert hands every row to bindItem, which switches on the holder's view type and fills that
 * layout's views from the entity's title, value, icon and switch listener. Colour rows turn their
 * string value into a colour through parseColorValue.
 */
package com.zenrolix.kangwu.ui.profilelist;

import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;

import java.util.List;

/**
 * 便捷修改信息列表适配器
 */

public class ProfileListAdapter extends BaseMultiItemQuickAdapter<ProfileEntity, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ProfileEntity item) {
        bindItem(helper, item);
    }

    /**
     * TYPE_MULTIPLE and TYPE_BLOOD_PRESSURE share one layout. bindItem tells them apart only by
     * hiding the arrow for blood pressure rows.
     */
    public ProfileListAdapter(List<ProfileEntity> data) {
        super(data);
        addItemType(TYPE_ARROW, R.layout.arrow_item_layout);
        addItemType(TYPE_AVATAR, R.layout.arrow_item_avatar);
        addItemType(TYPE_SWITCH, R.layout.arrow_switch_layout);
        addItemType(TYPE_NO_ARROW, R.layout.no_arrow_item_layout);
        addItemType(TYPE_BUTTON_BLUE, R.layout.blue_button_item_layout);
        addItemType(TYPE_ICON_CHECK, R.layout.qrcode_item_layout);
        addItemType(TYPE_BUTTON_WHITE, R.layout.white_button_item_layout);
        addItemType(TYPE_ICON_TITLE, R.layout.item_icon_title_layout);
        addItemType(TYPE_BUTTON_NORMAL, R.layout.normal_button_item_layout);
        addItemType(TYPE_MULTIPLE, R.layout.arrow_item_multiple_layout);
        addItemType(TYPE_WARNING, R.layout.item_warning_layout);
        addItemType(TYPE_BLOOD_PRESSURE, R.layout.arrow_item_multiple_layout);
        addItemType(TYPE_DEFAULT_COLOR, R.layout.item_color_layout);
    }

    /**
     * Switches on the holder's view type, so each case must use view ids that exist in the layout
     * registered for that type in the constructor.
     */
    protected void bindItem(BaseViewHolder holder, ProfileEntity item) {
        switch (holder.getItemViewType()) {
            case ProfileListAdapter.TYPE_ARROW:
            case ProfileListAdapter.TYPE_MULTIPLE:
                holder.setText(R.id.tv_arrow_title, item.getTitle());
                holder.setText(R.id.tv_arrow_value, item.getValue());
                break;
            case ProfileListAdapter.TYPE_SWITCH:
                holder.setText(R.id.tv_arrow_switch_title, item.getTitle());
                // The checked state is set before the item's listener is attached, so binding does
                // not report this item's own state to its listener.
                SwitchCompat switchCompat = holder.getView(R.id.list_item_switch);
                switchCompat.setChecked(item.isChecked());
                switchCompat.setOnCheckedChangeListener(item.getOnCheckedChangeListener());
                break;
            case ProfileListAdapter.TYPE_NO_ARROW:
                holder.setText(R.id.tv_arrow_title, item.getTitle());
                holder.setText(R.id.tv_arrow_value, item.getValue());
                break;
            case ProfileListAdapter.TYPE_BUTTON_BLUE:
                holder.setText(R.id.tv_title, item.getTitle());
                break;
            case ProfileListAdapter.TYPE_ICON_CHECK:
                holder.setText(R.id.tv_arrow_title, item.getTitle());
                if (item.getValue() != null) {

                    holder.setText(R.id.icon_arrow_value, item.getValue());

                }
                break;
            case ProfileListAdapter.TYPE_AVATAR:
                holder.setText(R.id.tv_arrow_title, item.getTitle());
                // The entity's value is used as the avatar image source.
                ImageLoader.load(
                        mContext, item.getValue(), (ImageView) holder.getView(R.id.civ_avatar),
                        ImageLoaderOptions.DEFAULT
                );
                break;
            case ProfileListAdapter.TYPE_BUTTON_WHITE:
                holder.setText(R.id.tv_title, item.getTitle());
                break;
            case ProfileListAdapter.TYPE_ICON_TITLE:
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setImageResource(R.id.iv_icon, item.getIcon());
            case ProfileListAdapter.TYPE_BUTTON_NORMAL:
                holder.setText(R.id.tv_title, item.getTitle());
                break;
            case ProfileListAdapter.TYPE_WARNING:
                holder.setText(R.id.tv_value, item.getValue());
                break;
            // Uses the same layout as TYPE_MULTIPLE, with its arrow icon hidden.
            case ProfileListAdapter.TYPE_BLOOD_PRESSURE: {
                holder.setText(R.id.tv_arrow_title, item.getTitle());
                holder.setText(R.id.tv_arrow_value, item.getValue());
                holder.setVisible(R.id.icon_arrow, false);
            }
            break;
            case TYPE_DEFAULT_COLOR: {
                holder.setText(R.id.tv_arrow_title, item.getTitle());
                int color = parseColorValue(item.getValue());
                // An empty value means no color, and the view keeps its previous background.
                if (!TextUtils.isEmpty(item.getValue())) {
                    holder.setBackgroundColor(R.id.color_view, color);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Normalises a hex colour string before Color.parseColor. Six or eight characters without a
     * leading # get one prepended, seven or nine characters pass through unchanged, and any other
     * length becomes black. For example, "FF0000" becomes "#FF0000", "#80FF0000" is kept, and
     * "#FFF" becomes "#000000". Null or empty input returns -1.
     */
    private int parseColorValue(String colorStr) {
        int result = -1;
        if (!TextUtils.isEmpty(colorStr)) {
            //以#号开头或者不满足6或8位时，若也不满足7或9位，给予默认值；否则补上#号
            if (colorStr.charAt(0) == '#' || (colorStr.length() != 6 && colorStr.length() != 8)) {
                if (colorStr.length() != 7 && colorStr.length() != 9) {
                    colorStr = "#000000";
                }
            } else {
                colorStr = "#" + colorStr;
            }
            // Throws IllegalArgumentException when the string is not a colour that
            // Color.parseColor accepts. Examples are a seven-character value without #, such as
            // "1234567", or a value containing non-hex characters.
            result = Color.parseColor(colorStr);
        }
        return result;
    }

    /**
     * Item type codes stored in ProfileEntity.itemType. Each one selects a layout in the
     * constructor and a case in bindItem, so a new type needs both.
     */
    public static final int TYPE_ARROW = 1;
    public static final int TYPE_AVATAR = 2;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_NO_ARROW = 4;
    public static final int TYPE_BUTTON_BLUE = 5;
    public static final int TYPE_ICON_CHECK = 6;
    public static final int TYPE_BUTTON_WHITE = 7;
    public static final int TYPE_ICON_TITLE = 8;
    public static final int TYPE_BUTTON_NORMAL = 9;
    public static final int TYPE_MULTIPLE = 10;
    public static final int TYPE_WARNING = 11;
    public static final int TYPE_BLOOD_PRESSURE = 12;
    public static final int TYPE_DEFAULT_COLOR = 13;
}
