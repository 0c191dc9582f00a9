/*
 * Lists a shift's duty times, one row per ShiftTimeEntity, with the begin and end time joined by a
 * hyphen. Only view type 0 is registered, so every entity given here must report type 0. Taps on a
 * row's tv_delete go to the item-child listener, which the owning screen handles.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;

import java.util.List;

public class ShiftTimeSettingAdapter extends BaseMultiItemQuickAdapter {

    public ShiftTimeSettingAdapter(List data) {
        super(data);
        addItemType(0,R.layout.item_shift_time_setting_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertTime(baseViewHolder, (ShiftTimeEntity) o);
    }

    protected void convertTime(BaseViewHolder holder,ShiftTimeEntity data){
        holder.setText(R.id.tv_shift_time,formatTime(data));
        holder.addOnClickListener(R.id.tv_delete);
    }

    private String formatTime(ShiftTimeEntity entity){
        // No formatting is done here: a begin of A and an end of B simply give "A-B".
        return entity.getBeginTime() + "-" + entity.getEndTime();
    }

}
