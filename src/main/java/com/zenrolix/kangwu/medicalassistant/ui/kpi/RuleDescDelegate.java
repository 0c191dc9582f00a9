/*
 * Shows the list of KPI calculation rule descriptions under a fixed toolbar title. Paging goes to
 * a KpiRuleDescPresenter, and the rows are drawn by RuleDescAdapter, which starts with no data.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;

public class RuleDescDelegate extends BaseListDelegate {

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        if (toolbar != null) {
            toolbar.setTitle("计算细则");
        }
    }

    /**
     * The cast relies on createPresenter returning the KpiRuleDescPresenter from newPresenter.
     */
    @Override
    protected void loadData() {
        ((KpiRuleDescPresenter) presenter).nextPage();
    }

    /**
     * Starts with no data; entries arrive as the presenter loads pages.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        return new RuleDescAdapter(null);
    }

    protected KpiRuleDescPresenter newPresenter() {
        return new KpiRuleDescPresenter(getContext());
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
}
