/*
 * Extends ProfileListAdapter with item type 8, laid out from reply_button_layout.
 * ContactDetailPresenter uses this type for the friend request message row; every other type binds
 * as in the base adapter.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;

import java.util.List;

/**
 * 用户资料项
 */

public class UserProfileAdapter extends ProfileListAdapter {

    public UserProfileAdapter(List<ProfileEntity> data) {
        super(data);
        addItemType(8, R.layout.reply_button_layout);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ProfileEntity item) {
        int type = item.getItemType();
        // Type 8 fills only the title and value text, so the layout must contain both ids.
        if (type == 8){
            // 带左标题+右标题+箭头
            helper.setText(R.id.tv_arrow_title, item.getTitle())
                    .setText(R.id.tv_arrow_value, item.getValue());
        } else {
            super.bindItem(helper, item);
        }
    }
}
