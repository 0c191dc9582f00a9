package com.zenrolix.kangwu.ui.adapter.base.item;

import android.support.v4.util.SparseArrayCompat;

/**
 * Keeps the row types of an adapter; a type's view type is the order it was added in.
 */
public class ItemTypeManager<T> {

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public void addDelegate(ItemViewDelegate<T> delegate) {
        delegates.put(delegates.size(), delegate);
    }

    /**
     * The first added type whose isForViewType accepts the item.
     */
    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added for item at position " + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public void convert(ItemViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
    }
}
