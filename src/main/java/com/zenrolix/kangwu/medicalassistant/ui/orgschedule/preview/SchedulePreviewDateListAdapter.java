/*
 * Shows the date column that sits beside the schedule preview, one row per type-3 day entity.
 * convert uses the same alternating white and azure backgrounds as the preview rows, so both lists
 * stripe alike, but marks today with light_blue rather than lightest_blue. Each row shows the
 * entity's formatted date and weekday text. Only item type 3 is given a layout.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptDailyDutyEntity;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.List;

/**
 * <pre>
 *     desc   : 月排班日期列表适配器
 * </pre>
 */
public class SchedulePreviewDateListAdapter extends
BaseMultiItemQuickAdapter<DeptDailyDutyEntity, BaseViewHolder> {

    public SchedulePreviewDateListAdapter(List<DeptDailyDutyEntity> data) {
        super(data);
        finishInitialize();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Adds nothing to the base binding; it only calls through.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeptDailyDutyEntity item) {
        View view = holder.itemView;
        switch (item.getItemType()) {
            case 3:
                // Even positions are white and odd ones azure, matching SchedulePreviewAdapter row
                // for row.
                int position = holder.getAdapterPosition();
                if (DateUtils.isToday(item.getDate())) { // 突出显示当天
                    view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue));
                } else {
                    if (position % 2 != 0) { // 奇数
                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.azure));
                    } else { // 偶数
                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                }
                // The text comes fully formatted from the entity; no date formatting is done here.
                holder.setText(R.id.tv_schedule_date,
                        item.getFormatDateAndWeek());
                break;
            default:
                break;
        }
    }

    private void finishInitialize() {
        // Rows of any other type have no layout registered, and convert ignores them.
        addItemType(3,
                R.layout.item_schedule_preview_date_layout);
    }

}
