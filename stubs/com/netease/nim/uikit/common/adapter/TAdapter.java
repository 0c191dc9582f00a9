// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A ListView adapter over a list; the delegate builds the rows. */
public class TAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<?> items;
    protected final TAdapterDelegate delegate;

    public TAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return delegate.getView(position, getItem(position), convertView, parent);
    }
}
