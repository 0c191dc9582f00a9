/*
 * Runs the staff search screen. onSearch passes the typed text to a StaffSearchPresenter, and
 * results are listed by a StaffSearchAdapter under an inflated header. Tapping a result opens
 * StaffDetailInfoDelegate for that person. createPresenter returns the object built by
 * setupRecyclerView, and onSearch depends on that when it casts presenter to StaffSearchPresenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.StaffManageSearch;
import com.zenrolix.kangwu.ui.base.BaseSearchDelegate;

public class DeptUserSearchDelegate extends BaseSearchDelegate {
    /**
     * Despite its name, this only builds the presenter that createPresenter returns.
     */
    protected StaffSearchPresenter setupRecyclerView() {
        return new StaffSearchPresenter(getContext());
    }

    @Override
    protected void onSearch(String content) {
        ((StaffSearchPresenter) presenter)
                .searchStaff(content);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts with no data, and results are filled in later.
        StaffSearchAdapter adapter = new StaffSearchAdapter(null);
        // Passing false with the recycler as parent gives the header that parent's layout params
        // without attaching it, because setHeaderView adds it itself.
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_staff_search_header,
                        getRecyclerView(), false);
        adapter.setHeaderView(headerView);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter
                                    adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        StaffManageSearch
                item = (StaffManageSearch) adapter.getData().get(position);
        StaffDetailInfoDelegate
                delegate = StaffDetailInfoDelegate.newInstance(item.getId(), item.getName(),
                -1, -1);
        getSupportDelegate().start(delegate);

    }

    @Override
    protected BasePresenter createPresenter() {
        return setupRecyclerView();
    }
}
