/*
 * Renders one flat list that mixes shift rows (item type 2) with level header rows (item type 4),
 * in the order built by the presenter's sortShifts. Shift rows show the shift name and all its
 * duty times on one line, and their delete area is visible only while mode is 2. Header rows show
 * only a name. Taps on a shift row's delete, icon, arrow and name views go to the item-child click
 * listener that the owning screen sets.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;

import java.util.List;

public class ShiftSettingAdapter extends BaseMultiItemQuickAdapter {
    // 2 = editing mode, delete buttons are shown
    private int mode;
    public ShiftSettingAdapter(List<ShiftEntity> data ,int mode) {
        super(data);
        this.mode = mode;
        // Only types 2 and 4 have layouts, so every item must report one of these two types.
        addItemType(2, R.layout.item_shift_setting_layout);
        addItemType(4, R.layout.item_shift_level_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

        // Every item is cast to ShiftEntity, so headers and shifts must both be ShiftEntity
        // objects.
        convertShift(baseViewHolder, (ShiftEntity) o);

    }
    protected void convertShift(BaseViewHolder holder,ShiftEntity data) {
        switch (data.getItemType()) {
            case 2:
                    holder.setVisible(R.id.ll_delete, mode==2)
                            .setText(R.id.tv_name,data.getName());
                    holder.setText(R.id.tv_time,buildTimeText(data));
                    holder.addOnClickListener(R.id.ll_delete)
                            .addOnClickListener(R.id.iv_delete)
                            .addOnClickListener(R.id.icon_arrow)
                            .addOnClickListener(R.id.tv_name);
                break;
            case 4:
                holder.setText(R.id.tv_shift_name,data.getName());
                break;
        }
    }

    private String buildTimeText(ShiftEntity data) {
        List<ShiftTimeEntity> times = data.getDutyTimes();
        // Null or empty times return "" at once. This also keeps the one-character trim below from
        // running on an empty builder.
        if (times == null || times.isEmpty()) return "";
        StringBuilder timeText = new StringBuilder();
        int count = times.size();
        for (int i = 0; i < count; i++) {
            ShiftTimeEntity time = times.get(i);
            timeText.append("(")
                    .append(time.getBeginTime())
                    .append("-").append(time.getEndTime())
                    .append(")").append("、");
        }
        // drop the trailing separator
        int index = timeText.length();
        // With two times A–B and C–D, the loop builds "(A-B)、(C-D)、". The separator is a single
        // character, so deleting the last one leaves "(A-B)、(C-D)".
        return timeText.delete(index - 1, index).toString();
    }

    /**
     * Rebinds all rows only when the mode really changes, so every delete area appears or
     * disappears at the same time.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }
    }
}
