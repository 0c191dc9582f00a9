/*
 * Gives presenters a typed view reference and a context. The interface's untyped attachView casts
 * its argument and forwards it to the typed overload.
 */
package com.zenrolix.kangwu.mvp;

import android.content.Context;

/**
 * Presenter 基类：持有视图与上下文，视图在 detachView 后为 null
 */
public abstract class BasePresenterImpl<V> implements BasePresenter {

    protected V view;
    protected Context context;

    public BasePresenterImpl(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(IView view) {
        // The cast is unchecked, so a view of the wrong type fails only later, when it is used as
        // V.
        attachView((V) view);
    }

    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
