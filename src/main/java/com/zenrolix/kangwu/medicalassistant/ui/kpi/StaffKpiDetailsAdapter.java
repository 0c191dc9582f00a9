/*
 * Draws one staff member's KPI detail list in four layouts, chosen by each item's type. Data rows
 * show the shift name and five numbers. Department rows show a name. Title rows show a label that
 * depends on the calc mode given at construction. Summary rows show only the ratio and the amount.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.StaffKpiDetailEntity;

import java.text.DecimalFormat;
import java.util.List;

public class StaffKpiDetailsAdapter extends BaseMultiItemQuickAdapter<StaffKpiDetailEntity, BaseViewHolder> {
    /**
     * Numbers always get three decimals, for example 2.71828 becomes "2.718".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Decides the title row's label: 2 gives one label and any other value the other, so the
     * default mode 1 takes the else branch.
     */
    private final int calcMode;

    public StaffKpiDetailsAdapter(List<StaffKpiDetailEntity> data, int calcMode) {
        super(data);
        this.calcMode = calcMode;
        addItemType(1, R.layout.item_staff_kpi_detail_data);
        addItemType(2, R.layout.item_staff_kpi_detail_dept_org);
        addItemType(3, R.layout.item_staff_kpi_detail_title);
        addItemType(4, R.layout.item_staff_kpi_detail_summary);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffKpiDetailEntity item) {
        bind(helper, item);
    }

    /**
     * An item type outside 1 to 4 binds nothing and leaves whatever the recycled row held.
     */
    protected void bind(BaseViewHolder helper, StaffKpiDetailEntity item){
        switch (item.getItemType()) {
            case 2:
                helper.setText(R.id.tv_dept_org_name, item.getDutyName());
                break;
            case 3:
                if (calcMode == 2) {
                    helper.setText(R.id.tv_shift_num, "班次数目");
                } else {
                    helper.setText(R.id.tv_shift_num, "班次时间");
                }
                break;
            case 1:
                helper.setText(R.id.tv_shift_name, item.getDutyName());
                helper.setText(R.id.tv_shift_modulus, decimalFormat.format(item.getDutyRatio()));
                helper.setText(R.id.tv_shift_num, decimalFormat.format(item.getNum()));
                helper.setText(R.id.tv_level_modulus, decimalFormat.format(item.getLevelRatio()));
                helper.setText(R.id.tv_attendance_modulus, decimalFormat.format(item.getNumRatio()));
                helper.setText(R.id.tv_amount, decimalFormat.format(item.getAmount()));
                break;
            // Summary rows fill only these two ids, so the summary layout does not need the shift
            // or level ids.
            case 4:
                helper.setText(R.id.tv_attendance_modulus, decimalFormat.format(item.getNumRatio()));
                helper.setText(R.id.tv_amount, decimalFormat.format(item.getAmount()));
                break;
            default:
                break;
        }
    }
}
