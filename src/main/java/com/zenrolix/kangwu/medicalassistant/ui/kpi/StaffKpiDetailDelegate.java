/*
 * Shows one staff member's KPI detail rows for a single calculation record. The record id, user
 * id, title and calc mode are put into the arguments by newInstance and read back in onCreate. The
 * ids go to the presenter that loads the pages, the mode goes to the adapter, and the title goes
 * to the toolbar.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;

public class StaffKpiDetailDelegate extends BaseListDelegate {
    private int recordId;
    private long userId;
    private String title;
    private int calcMode;

    /**
     * onCreate reads the arguments back under these same four keys, so a change to a key must be
     * made in both places.
     */
    public static StaffKpiDetailDelegate newInstance(int recordId, long userId, String title, int calcMode) {
        StaffKpiDetailDelegate delegate = new StaffKpiDetailDelegate();
        Bundle args = new Bundle();
        args.putInt("record_id", recordId);
        args.putLong("user_id", userId);
        args.putString("title", title);
        args.putInt("calc_mode", calcMode);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults: ids 0, title null and calcMode 0, not
        // the fallback of 1 used below.
        if (args != null) {
            recordId = args.getInt("record_id");
            userId = args.getLong("user_id");
            title = args.getString("title");
            // If the key is absent the mode falls back to 1, which the adapter treats like any
            // mode other than 2.
            calcMode = args.getInt("calc_mode", 1);
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        setToolbarTitle(title);

    }

    @Override
    protected void loadData() {
        ((StaffKpiDetailPresenter) presenter).nextPage();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // calcMode is fixed when the adapter is created, so the header label cannot change while
        // the screen is open.
        return new StaffKpiDetailsAdapter(null, calcMode);
    }

    /**
     * Called through createPresenter, so it depends on recordId and userId having been set in
     * onCreate first.
     */
    protected StaffKpiDetailPresenter newPresenter() {
        return new StaffKpiDetailPresenter(getContext(), recordId, userId);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
}
