package com.zenrolix.kangwu.ui.adapter.base.item;

/**
 * One row type: its layout, which items it shows, and how it binds one.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ItemViewHolder holder, T t, int position);
}
