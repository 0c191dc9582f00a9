/*
 * Callbacks a list presenter uses to push data, refresh state and load-more state into a list
 * screen, and to remove one item by position.
 */
package com.zenrolix.kangwu.ui.base.baselist;

import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

/**
 * Func:item里的内容需要集合，扩展了移除数据接口
 */

public interface BaseListView extends IView {

    void setData(List data, boolean isFresh);

    void setRefreshing(boolean show);

    void setLoadMoreEnabled(boolean enable);

    void removeItem(int position);

    void loadMoreEnd(boolean gone);

    void loadMoreComplete();

    void loadMoreFail();
}
