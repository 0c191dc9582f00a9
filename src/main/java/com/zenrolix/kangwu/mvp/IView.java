/*
 * Lists the feedback that every MVP view must offer its presenter.
 */
package com.zenrolix.kangwu.mvp;

/**
 * MVP 视图：展示提示与加载状态
 */
public interface IView {
    void toast(String msg);

    void showLoading();

    void hideLoading();
}
