/*
 * Declares the contract between the change-password screen and its presenter; the view side
 * receives error messages and a success signal.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public interface ChangePwdContract {

    interface Presenter extends BasePresenter {
    }

    interface ChangePwdView extends IView {
        void showError(String msg);

        void onChangeSucceed();
    }
}
