/*
 * Renders selectable OptionEntity rows in one of two layouts, chosen by item type. Type 1 shows
 * the title with a checked or unchecked circle, and type 2 shows the title with a hook icon only
 * when the row is checked. convert hands each row to bindOption, which reads the item's checked
 * flag on every bind, so a changed flag appears once the adapter is notified.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.OptionEntity;

import java.util.List;

public class AttrOptionAdapter extends BaseMultiItemQuickAdapter<OptionEntity, BaseViewHolder> {

    public AttrOptionAdapter(List<OptionEntity> data) {
        super(data);
        // Both layouts must contain tv_option_description and icon_option_check, because
        // bindOption looks up the same ids for either type.
        addItemType(1, R.layout.item_attr_option_);
        addItemType(2, R.layout.item_menu_option);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionEntity item) {
        bindOption(helper, item);
    }

    protected void bindOption(BaseViewHolder helper, OptionEntity item) {
        // Any item type other than 1 or 2 binds nothing and leaves the row as inflated.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_option_description, item.getTitle());
                IconTextView iconTextView = helper.getView(R.id.icon_option_check);
                if (item.isChecked()) {
                    iconTextView.setVisibility(View.VISIBLE);
                    iconTextView.setText(mContext.getString(R.string.checked_circle));
                } else {
                    // INVISIBLE keeps the icon's space, so the title does not shift when the check
                    // toggles.
                    iconTextView.setVisibility(View.INVISIBLE);
                    iconTextView.setText(mContext.getString(R.string.unchecked_circle));
                }
                break;
            case 2:
                helper.setText(R.id.tv_option_description, item.getTitle());
                IconTextView iconChecked = helper.getView(R.id.icon_option_check);
                if (item.isChecked()) {
                    iconChecked.setVisibility(View.VISIBLE);
                    iconChecked.setText(mContext.getString(R.string.icon_hook));
                } else {
                    // Only visibility changes here; text left from an earlier bind of this
                    // recycled view stays, but hidden.
                    iconChecked.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


}
