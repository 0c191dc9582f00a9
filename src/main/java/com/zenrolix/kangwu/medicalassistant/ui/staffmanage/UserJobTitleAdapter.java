/*
 * Shows each UserTechEntity as "type(title)" in a name-and-delete row. Taps on the delete view go
 * to the host's OnItemChildClickListener.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.R;

import java.util.List;

/**
 *@描述 人员职业/工种Adapter
 */

public class UserJobTitleAdapter extends BaseQuickAdapter<UserTechEntity, BaseViewHolder>{

    public UserJobTitleAdapter(List<UserTechEntity> data) {
        super(R.layout.item_name_delete_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserTechEntity item) {
        bindTitleItem(helper, item);
    }
    protected void bindTitleItem(BaseViewHolder helper, UserTechEntity item) {
        helper.setText(R.id.tv_name, formatTitle(item));
        // Registering tv_delete lets UserTechsDelegate receive delete taps with the row position.
        helper.addOnClickListener(R.id.tv_delete);
    }

    private String formatTitle(UserTechEntity entity) {
        // For example, type "X" with title "Y" shows "X(Y)". A null name appears as "null" through
        // string concatenation.
        return entity.getTypeName() + "(" + entity.getTitleName() + ")";
    }
}
