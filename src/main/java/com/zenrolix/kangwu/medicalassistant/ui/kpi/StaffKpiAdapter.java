/*
 * Draws staff KPI rows in two layouts chosen by item type: type 0 uses the detail row and type 1
 * the summary row. Both types fill the same four fields, so both layouts must hold those ids.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.StaffKpiEntity;

import java.text.DecimalFormat;
import java.util.List;

public class StaffKpiAdapter extends BaseMultiItemQuickAdapter<StaffKpiEntity, BaseViewHolder> {
    /**
     * Always prints three decimals, for example 2.5 becomes "2.500" and 0.1234 becomes "0.123".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    public StaffKpiAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_kpi_detail);
        addItemType(1, R.layout.item_kpi_summary);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffKpiEntity item) {
        bind(helper, item);
    }

    /**
     * The name is shown as is, while the count, ratio and amount go through the three-decimal
     * format.
     */
    protected void bind(BaseViewHolder helper, StaffKpiEntity item){
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_attendance, decimalFormat.format(item.getNum()));
        helper.setText(R.id.tv_coefficient_product, decimalFormat.format(item.getNumRatio()));
        helper.setText(R.id.tv_total, decimalFormat.format(item.getAmount()));
    }
}
