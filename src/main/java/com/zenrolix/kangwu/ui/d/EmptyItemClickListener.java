/*
 * Gives empty bodies to the long-click, child-click and child-long-click callbacks of
 * SimpleClickListener, leaving only the plain item click for an abstract subclass to implement.
 */
package com.zenrolix.kangwu.ui.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

/**
 * 空子项点击监听器
 */

public abstract class EmptyItemClickListener extends SimpleClickListener {

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
