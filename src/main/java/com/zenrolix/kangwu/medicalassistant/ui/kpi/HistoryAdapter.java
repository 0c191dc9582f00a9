/*
 * Turns each saved KPI calculation record into an item_kpi_history row. convert hands off to
 * fillItem, which writes the creation time as yyyy-MM-dd HH:mm, the amount, departments, mode
 * description, profession and date range. fillItem also registers the delete text as a child click
 * target.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<KpiCalcParameter, BaseViewHolder> {
    public HistoryAdapter(List<KpiCalcParameter> data) {
        super(R.layout.item_kpi_history, data);
    }

    protected void fillItem(BaseViewHolder helper, KpiCalcParameter item) {
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_total_amount, String.valueOf(item.getAmount()));
        helper.setText(R.id.tv_departments, item.getDepartmentNames());
        helper.setText(R.id.tv_calc_mode, item.getCalcModeDescription());
        helper.setText(R.id.tv_profession, item.getTechTypeName());
        helper.setText(R.id.tv_date_range, item.getBeginAndEndDate());
        // Registering tv_delete sends its taps to the adapter's OnItemChildClickListener instead
        // of the row's item click, which lets HistoryListDelegate tell a delete from opening a
        // record.
        helper.addOnClickListener(R.id.tv_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, KpiCalcParameter item) {
        fillItem(helper, item);
    }

}
