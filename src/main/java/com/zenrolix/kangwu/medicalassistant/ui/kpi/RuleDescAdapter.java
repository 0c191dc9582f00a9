/*
 * Binds KPI rule description entries to a list: each entry fills one row of a single layout with
 * its title and description text.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.KpiRuleDescEntity;

import java.util.List;

public class RuleDescAdapter extends BaseQuickAdapter<KpiRuleDescEntity, BaseViewHolder> {

    public RuleDescAdapter(List data) {
        super(R.layout.item_performance_calc_desc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KpiRuleDescEntity item) {
        bind(helper, item);
    }

    /**
     * Sets both texts on every bind, so a recycled row never keeps text from an earlier entry.
     */
    protected void bind(BaseViewHolder helper, KpiRuleDescEntity item){
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_description, item.getDescription());
    }
}
