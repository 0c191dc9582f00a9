/*
 * Lists past KPI calculations using the base list screen. createPresenter supplies a
 * HistoryPresenter and loadData asks it to fetch records. createAdapter makes a HistoryAdapter
 * with no initial data and registers this screen for child clicks. Tapping a row opens
 * KpiInfoDelegate for that record, and tapping its delete text asks the presenter to delete it by
 * id and list position.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

public class HistoryListDelegate extends BaseListDelegate implements BaseQuickAdapter.OnItemChildClickListener {


    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from setupRecyclerView, which returns a HistoryPresenter; loadData
        // and onItemChildClick cast it back, so an override must keep that type.
        return setupRecyclerView();
    }

    @Override
    protected void loadData() {
        ((HistoryPresenter) presenter).loadData();
    }

    @Override
    public void initWidgets(Bundle rootView, View view) {
        super.initWidgets(rootView, view);
        if (toolbar != null) {
            toolbar.setTitle("绩效历史");
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        HistoryAdapter adapter = new HistoryAdapter(null);
        // Without this listener, the delete taps registered in HistoryAdapter would reach nothing.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    protected HistoryPresenter setupRecyclerView() {
        return new HistoryPresenter(getContext());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        SparseDividerProvider dividerProvider = new SparseDividerProvider.Builder()
                .setColor(DividerDefaults.dividerColor)
                .setDefaultSize(-1)
                .build();
        itemDecoration.setDividerProvider(dividerProvider);
        return itemDecoration;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The record is taken from the adapter's current data at the tapped position, and nothing
        // opens if that entry is null.
        KpiCalcParameter parameter = (KpiCalcParameter) adapter.getData().get(position);
        if (parameter != null) {
            getSupportDelegate().start(KpiInfoDelegate.newInstance(parameter));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        KpiCalcParameter parameter = (KpiCalcParameter) adapter.getData().get(position);
        // Only the delete view acts; the position is passed along with the id so the presenter can
        // refer to that row.
        if (view.getId() == R.id.tv_delete && parameter != null) {
            ((HistoryPresenter) presenter).deleteRecord(parameter.getId(), position);
        }
    }
}
