// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.recent.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.holder.CommonRecentViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The recent-sessions list. Each view type has a layout and a row binder class (a CommonRecentViewHolder
 * with a (BaseQuickAdapter) constructor); getViewType picks the type of a row.
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact> {
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<?>> binders = new SparseArray<>();
    private RecentContactsCallback callback;

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
    }

    public void addItemType(int type, int layoutResId, Class<?> holderClass) {
        layouts.put(type, layoutResId);
        binders.put(type, holderClass);
    }

    /** The row's view type; the first registered type unless a subclass says otherwise. */
    protected int getViewType(RecentContact recent) {
        return layouts.size() > 0 ? layouts.keyAt(0) : 0;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(getItem(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        try {
            holder.binder = binders.get(viewType).getConstructor(BaseQuickAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("row binder for view type " + viewType, e);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((CommonRecentViewHolder) holder.binder).convert(holder, getItem(position), position);
    }
}
