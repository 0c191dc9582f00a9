/*
 * Lays out one schedule preview row per day, with one cell per staff member. Each bind first lets
 * the holder add views from the staff list, then runs the base binding, which calls convert. For
 * type-3 rows, convert highlights today or alternates white and azure by adapter position, then
 * fills each staff member's cell with that day's shift names read as HTML. The clickable flag
 * picks between one row-level click listener and separate listeners on each staff cell.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptDailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffDayShiftEntity;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.List;

/**
 * <pre>
 *     desc   : 排班预览适配器
 * </pre>
 */

public class SchedulePreviewAdapter extends BaseMultiItemQuickAdapter<DeptDailyDutyEntity,
        SchedulePreviewViewHolder> {
    // 人员
    private List<DutyStaffInfoEntity> staffInfos;
    // 是否可点击编辑
    private final boolean clickable;

    /**
     * The staff list is held by reference; later changes to that list affect rows bound
     * afterwards.
     */
    public SchedulePreviewAdapter(List<DeptDailyDutyEntity> data,
                                  List<DutyStaffInfoEntity> list,
                                  boolean clickable) {
        super(data);
        staffInfos = list;
        this.clickable = clickable;
        // Only item type 3 is given a layout, so convert handles that type alone.
        finishInitialize();
    }

    @Override
    public void onBindViewHolder(SchedulePreviewViewHolder holder, int position) {
        // Routed through bindHolder so the staff views exist before the base binding calls
        // convert.
        bindHolder(holder, position);
    }

    public void bindHolder(SchedulePreviewViewHolder holder, int position) {
        // 人员
        holder.addViews(staffInfos);
        // 内容
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(SchedulePreviewViewHolder holder, DeptDailyDutyEntity item) {
        View view = holder.itemView;
        switch (item.getItemType()) {
            case 3:
                // Parity decides the background: positions 0, 2, 4 get white and 1, 3, 5 get
                // azure, unless the date is today.
                int position = holder.getAdapterPosition();
                if (DateUtils.isToday(item.getDate())) { // 突出显示当天
                    view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lightest_blue));
                } else {
                    if (position % 2 != 0) { // 奇数
                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.azure));
                    } else { // 偶数
                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                }
                // 排班班次
                List<StaffDayShiftEntity> shifts = item.getStaffShifts();
                if (shifts != null && shifts.size() > 0) {
                    for (StaffDayShiftEntity shift : shifts) {
                        int userId = shift.getUserId();
                        // The user id is used as the view id; a shift whose user has no view
                        // returns null and is skipped.
                        TextView textView = (TextView) holder.getView(userId);
                        if (textView != null) {
                            // Shift names are parsed as HTML, so markup in them is rendered, not
                            // shown as raw text.
                            textView.setText(Html.fromHtml(shift.getShiftNames()));
                            // In non-clickable mode each staff cell that has a shift gets its own
                            // click listener; in clickable mode the row-level call below is used
                            // instead.
                            if (!clickable) {
                                holder.addOnClickListener(userId);
                            }
                        }
                    }
                }
                // 可点击
                if (clickable) {
                    // Registered on every type-3 row in clickable mode, whether or not it has
                    // shifts.
                    holder.addOnClickListener();
                }
                break;
            default:
                break;
        }
    }

    private void finishInitialize() {
        addItemType(3,
                R.layout.item_schedule_preview_layout);
    }

}
