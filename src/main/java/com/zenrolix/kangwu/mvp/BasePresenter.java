/*
 * Lets a view hand itself to a presenter and take itself back.
 */
package com.zenrolix.kangwu.mvp;

/**
 * MVP Presenter：与视图绑定、解绑
 */
public interface BasePresenter {
    void attachView(IView view);

    void detachView();
}
