/*
 * A list page used in each score tab. It supplies its presenter through setupRecyclerView and
 * hides the base toolbar.
 */
package com.zenrolix.kangwu.medicalassistant.ui.score;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;

/**
 * 考核评分列表
 */

public class ScoreListDelegate extends BaseListDelegate {


    @Override
    protected BaseQuickAdapter createAdapter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    /**
     * The presenter is whatever setupRecyclerView returns, so overriding that method changes the
     * presenter.
     */
    @Override
    protected BasePresenter createPresenter() {

        return setupRecyclerView();
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        // The null check skips hiding when no toolbar is present.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

    }

    protected ScoreListAdapter setupRecyclerView() {
        return new ScoreListAdapter(getContext());
    }

}
