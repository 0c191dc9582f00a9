/*
 * Base screen delegate that shows a list in a RecyclerView and acts as the BaseListView that a
 * list presenter drives. initWidgets looks up the recycler view and, only if it exists, sets up
 * the layout manager, adapter, load-more and item-click listeners, empty view and item decoration.
 * onLazyInitView then starts the subclass's loadData. Results come back through setData and the
 * load-more methods, which forward to the adapter. Subclasses supply createAdapter and loadData,
 * and may replace the layout manager, the decoration or loadMore.
 */
package com.zenrolix.kangwu.ui.base.baselist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

import java.util.List;

/**
 * Func:现在主要针对RecyclerView的delegate
 * 继承BaseMvpDelegate
 */

public abstract class BaseListDelegate<T extends BaseListPresenter> extends BaseMvpDelegate<T>
        implements BaseQuickAdapter.OnItemClickListener, BaseListView {
    /**
     * Stays null when the layout has no R.id.recycler_view, in which case no adapter is created
     * and every adapter call below does nothing.
     */
    private RecyclerView recyclerView = null;
    protected BaseQuickAdapter adapter = null;

    @Override
    public Object getLayout() {
        return R.layout.delegate_recycler_view;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            setupRecyclerView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Data loading waits until the lazy init step rather than initWidgets, so it starts only once
     * this delegate first calls onLazyInitView.
     */
    @Override
    public void onLazyInitView(Bundle args) {
        super.onLazyInitView(args);
        loadData();
    }

    /**
     * A fresh load replaces the adapter contents even when data is null or empty, which clears the
     * list. A non-fresh load appends only when it carries at least one item, so an empty next page
     * leaves the list unchanged.
     */
    @Override
    public void setData(final List data, boolean isFresh) {
        int size = data == null ? 0 : data.size();
        if (isFresh) {
            if (adapter != null) {
                adapter.setNewData(data);
            }
        } else {
            if (size > 0) {
                if (adapter != null) {
                    adapter.addData(data);
                }
            }
        }
    }

    /**
     * There is no refresh indicator in this layout; BaseRefreshListDelegate supplies one.
     */
    @Override
    public void setRefreshing(boolean show) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (adapter != null) {
            adapter.setEnableLoadMore(enable);
        }
    }

    @Override
    public void loadMoreEnd(boolean gone) {
        if (adapter != null) {
            adapter.loadMoreEnd(gone);
        }
    }

    @Override
    public void loadMoreComplete() {
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }
    @Override
    public void removeItem(int position) {
        if (adapter != null) {
            adapter.remove(position);
        }
    }

    /**
     * Runs when the adapter asks for the next page. The default has no paging, so it ends
     * load-more with gone set to true and the footer is hidden; subclasses that page must override
     * it.
     */
    protected void loadMore() {
        loadMoreEnd(true);
    }

    /**
     * Default decoration is a SparseDividerProvider with the shared gray color, the standard size
     * and no per-position overrides. Every item except the last gets a divider below it, and none
     * gets a vertical divider.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        itemDecoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setColor(DividerDefaults.dividerColor)
                .setDefaultSize(DividerDefaults.dividerSize)
                .build());
        return itemDecoration;
    }


    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract void loadData();

    /**
     * The layout manager is set before the adapter, and the load-more listener is bound to this
     * recycler view. If createAdapter returns null, the recycler view gets a null adapter and no
     * listeners or empty view are set.
     */
    private void setupRecyclerView() {

        RecyclerView.LayoutManager layout = createLayoutManager(getContext());
        recyclerView.setLayoutManager(layout);

        adapter = createAdapter();
        if (adapter != null) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, recyclerView);
            adapter.setOnItemClickListener(this);
            adapter.setEmptyView(R.layout.layout_empty_view);
        }

        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }
}
