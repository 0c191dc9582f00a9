/*
 * Callback that receives the item a user picks from a popup list.
 */
package com.zenrolix.kangwu.ui.e;

/**
 * 列表项被选中监听器 T:被选中的列表项类型
 */

public interface ItemSelectListener<T> {
    void onItemSelected(T item);
}
