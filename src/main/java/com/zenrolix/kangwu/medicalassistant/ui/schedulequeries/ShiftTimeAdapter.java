/*
 * Renders shift-time rows in one layout, showing entries with an id above zero with their hours in
 * bold and the rest as plain names.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;

import java.util.List;

public class ShiftTimeAdapter extends BaseMultiItemQuickAdapter<ShiftTimeEntity, BaseViewHolder> {

  public ShiftTimeAdapter(List<ShiftTimeEntity> data) {
    super(data);
    addItemType(0, R.layout.item_shift_time_layout);
  }

  @Override
  protected void convert(BaseViewHolder helper, ShiftTimeEntity item) {
    bindShiftTime(helper, item);
  }

  protected void bindShiftTime(BaseViewHolder helper, ShiftTimeEntity item) {
    // An id above zero shows "name(begin-end)", so name N with times 08:00 and 12:00 gives
    // "N(08:00-12:00)". Zero or negative ids show the name only. The typeface is set in both
    // branches because rows are reused.
    if (item.getId() > 0) {
      helper.setText(R.id.tv_shift_time, item.getName() + "(" + item.getBeginTime() + "-" + item
          .getEndTime() + ")");
      helper.setTypeface(R.id.tv_shift_time, Typeface.defaultFromStyle(Typeface.BOLD));
    } else {
      helper.setText(R.id.tv_shift_time, item.getName());
      helper.setTypeface(R.id.tv_shift_time, Typeface.defaultFromStyle(Typeface.NORMAL));
    }
  }
}
