/*
 * Renders the duty grid that ScheduleQueriesPresenter.loadDailyDuties builds. Type 1 cells are
 * weekday headers, and type 2 cells show shift names with an MM-dd date. Types 3 and 4 have
 * layouts as well: type 3 shows only the day number and type 4 binds nothing.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;

import java.util.List;

public class UserDutyAdapter extends BaseMultiItemQuickAdapter<UserDutyEntity, BaseViewHolder> {

  public UserDutyAdapter(List<UserDutyEntity> data) {
    super(data);
    addItemType(1, R.layout.item_duty_week_layout);
    addItemType(2, R.layout.item_long_date_duty_layout);
    addItemType(3, R.layout.item_short_date_duty_layout);
    addItemType(4, R.layout.item_empty_date_layout);
  }

  @Override
  protected void convert(BaseViewHolder helper, UserDutyEntity item) {
    bindDuty(helper, item);
  }

  protected void bindDuty(BaseViewHolder helper, UserDutyEntity item) {
    switch (item.getItemType()) {
      case 1:
        helper.setText(R.id.tv_name, item.getName());
        break;
      case 2:
        // Colors are set on every bind because cells are reused. Today's cell is light blue and
        // any other day is black.
        final int color = mContext.getResources().getColor(item.isToday() ? R.color.light_blue : R.color.black);
        helper.setTextColor(R.id.tv_name, color);
        helper.setTextColor(R.id.tv_date, color);

        helper.setText(R.id.tv_name, item.getShiftNames());
        helper.setText(R.id.tv_date, item.getFormatDate("MM-dd"));
        break;
      case 3:
        // Short cells also show weekends in light blue. Today's cell shows a fixed label in place
        // of its day number.
        final int dayColor = mContext.getResources().getColor(
            item.isToday() || item.isWeekend() ? R.color.light_blue : R.color.black);
        helper.setTextColor(R.id.tv_name, dayColor);
        helper.setTextColor(R.id.tv_date, dayColor);

        if (item.isToday()) {
          helper.setText(R.id.tv_date, "今天");
        } else {
          helper.setText(R.id.tv_date, item.getFormatDate("dd"));
        }

        helper.setText(R.id.tv_name, item.getShiftNames());
        break;
    }
  }
}
