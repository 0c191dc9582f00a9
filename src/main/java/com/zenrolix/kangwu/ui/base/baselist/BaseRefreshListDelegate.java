/*
 * Variant of BaseListDelegate whose layout wraps the list in a SwipeRefreshLayout. The base list
 * setup runs first. A pull gesture then calls loadData again, and setRefreshing drives the
 * spinner, which the presenter turns off after a refresh.
 */
package com.zenrolix.kangwu.ui.base.baselist;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zenrolix.kangwu.ui.R;

public abstract class BaseRefreshListDelegate<T extends BaseListPresenter> extends BaseListDelegate<T> {
    private SwipeRefreshLayout refreshLayout = null;

    @Override
    public Object getLayout() {
        return R.layout.delegate_refresh_recycler_view;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        if (refreshLayout != null) {
            setupRecyclerView();
        }
    }

    @Override
    public void setRefreshing(boolean show) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(show);
        }
    }

    /**
     * This is separate from the base class's private method of the same name. It only binds the
     * pull-to-refresh listener and runs only when R.id.swipeLayout exists.
     */
    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }
}
