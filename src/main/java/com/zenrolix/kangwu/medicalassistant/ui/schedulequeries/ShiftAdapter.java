/*
 * Renders a shift list with three row kinds. Title rows (type 1) bind no data, and department rows
 * (type 3) show a name. Shift rows (type 2) place the shift name in one of four level columns.
 * Clicks on a shift row's columns and user name go to the adapter's child-click callback.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.UserShiftEntity;

import java.util.List;

public class ShiftAdapter extends BaseMultiItemQuickAdapter<UserShiftEntity, BaseViewHolder> {

  public ShiftAdapter(List<UserShiftEntity> data) {
    super(data);
    addItemType(1, R.layout.item_shift_title_layout);
    addItemType(2, R.layout.item_shift_layout);
    addItemType(3, R.layout.item_shift_department_layout);
  }

  @Override
  protected void convert(BaseViewHolder helper, UserShiftEntity item) {
    bindShift(helper, item);
  }

  protected void bindShift(BaseViewHolder helper, UserShiftEntity item) {
    switch (item.getItemType()) {
      case 1:
        break;
      case 3:
        helper.setText(R.id.tv_department, item.getName());
        break;
      case 2:
        // Rows are reused, so all four columns are blanked before one is filled. Otherwise a row
        // that showed level 1 text would keep it after being rebound at level 3.
        helper.setText(R.id.tv_level_1, "");
        helper.setText(R.id.tv_level_2, "");
        helper.setText(R.id.tv_level_3, "");
        helper.setText(R.id.tv_level_4, "");

        // The level picks the column: level 2 writes the name into tv_level_2 and the user name
        // into tv_user_name. A level outside 1 to 4 leaves all four columns empty.
        switch (item.getLevel()) {
          case 1:
            helper.setText(R.id.tv_level_1, item.getName());
            helper.setText(R.id.tv_user_name, item.getUserName());
            break;
          case 2:
            helper.setText(R.id.tv_level_2, item.getName());
            helper.setText(R.id.tv_user_name, item.getUserName());
            break;
          case 3:
            helper.setText(R.id.tv_level_3, item.getName());
            helper.setText(R.id.tv_user_name, item.getUserName());
            break;
          case 4:
            helper.setText(R.id.tv_level_4, item.getName());
            helper.setText(R.id.tv_user_name, item.getUserName());
            break;
        }

        // Registered on every bind, so all five views report clicks, including columns left empty.
        helper.addOnClickListener(R.id.tv_level_1)
            .addOnClickListener(R.id.tv_level_2)
            .addOnClickListener(R.id.tv_level_3)
            .addOnClickListener(R.id.tv_level_4)
            .addOnClickListener(R.id.tv_user_name);
        break;
    }
  }
}
