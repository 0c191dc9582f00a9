/*
 * Turns the type-based adapter into a one-layout adapter. The constructor registers a single
 * delegate that claims every item and returns layoutId, so subclasses only implement the
 * three-argument convert.
 */
package com.zenrolix.kangwu.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenrolix.kangwu.ui.adapter.base.item.ItemViewDelegate;
import com.zenrolix.kangwu.ui.adapter.base.item.ItemViewHolder;

import java.util.List;

public abstract class SingleLayoutAdapter<T> extends ItemTypeRecyclerAdapter<T> {

    protected LayoutInflater inflater;
    protected int layoutId;

    public SingleLayoutAdapter(final Context context, final int layoutId, List<T> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        addItemType(new ItemViewDelegate<T>() {

            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ItemViewHolder holder, T t, int position) {
                // The qualified call reaches the outer abstract convert, not the delegate's own
                // method of the same signature, which would call itself.
                SingleLayoutAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ItemViewHolder holder, T t, int position);
}
