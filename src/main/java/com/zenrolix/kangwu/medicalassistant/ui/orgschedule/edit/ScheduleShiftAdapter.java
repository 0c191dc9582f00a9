/*
 * Shows shift names in draggable rows that share one layout. Checked shifts get a different
 * background and a delete button, whose clicks go to the adapter's child-click listener.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;

import java.util.List;

public class ScheduleShiftAdapter extends BaseItemDraggableAdapter {

    /**
     * Affects only checked rows, and takes effect on their next bind.
     */
    private boolean deletable = true;

    public ScheduleShiftAdapter(List data) {
        super(R.layout.item_name_delete_layout, data);
        deletable = true;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertShift(helper, (ShiftEntity) item);
    }

    protected void convertShift(final BaseViewHolder holder, final ShiftEntity entity) {
        boolean isChecked = entity.isChecked();

        // Delete visibility first follows the checked flag. For checked rows it is then limited by
        // deletable, so unchecked rows never show it.
        holder.setVisible(R.id.tv_delete, isChecked);
        if (isChecked) {
            holder.setBackgroundRes(R.id.tv_name, R.drawable.light_gray_rect);
            holder.setVisible(R.id.tv_delete, deletable);
        } else {
            holder.setBackgroundRes(R.id.tv_name, R.drawable.gray_stroke_white_rect_corner);
        }

        holder.setText(R.id.tv_name, entity.getName());

        holder.addOnClickListener(R.id.tv_delete);
    }
}
