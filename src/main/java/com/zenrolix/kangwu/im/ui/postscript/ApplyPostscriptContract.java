package com.zenrolix.kangwu.im.ui.postscript;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public interface ApplyPostscriptContract {
    /**
     * Screen callbacks: showSuccess is expected to end the flow and showError to leave it open.
     */
    interface ApplyPostscriptView extends IView {
        void showError(String msg);
        void showSuccess(String msg);
    }

    interface Presenter extends BasePresenter {
    }
}
