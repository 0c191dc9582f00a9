/*
 * A draggable adapter that lists UserDeptEntity rows by user name. displayMode decides which flag
 * controls whether the delete view is shown.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;

import java.util.List;

public class UserSortAdapter extends BaseItemDraggableAdapter<UserDeptEntity, BaseViewHolder> {

    /**
     * Fixed at construction. The value 1 selects the duty flag, and any other value selects the
     * KPI flag.
     */
    private final int displayMode;

    public UserSortAdapter(List<UserDeptEntity> data, int displayMode) {
        super(R.layout.item_name_delete_layout, data);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDeptEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, UserDeptEntity item) {
        helper.setText(R.id.tv_name, item.getUserName());
        if (displayMode == 1) {
            // A nonzero flag shows the delete view. For example, with mode 2 and isKpi 0 it is
            // hidden.
            helper.setVisible(R.id.tv_delete, item.getIsDuty() != 0);
        } else {
            helper.setVisible(R.id.tv_delete, item.getIsKpi() != 0);
        }
        // The click target is registered even when the view is hidden.
        helper.addOnClickListener(R.id.tv_delete);
    }
}
