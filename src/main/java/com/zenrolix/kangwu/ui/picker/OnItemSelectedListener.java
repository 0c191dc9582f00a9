/*
 * Callback receiving the index of a picker's newly selected item.
 */
package com.zenrolix.kangwu.ui.picker;

public interface OnItemSelectedListener {

    /**
     * 项改变时回调此方法
     */
    void onItemSelected(int index);

}
