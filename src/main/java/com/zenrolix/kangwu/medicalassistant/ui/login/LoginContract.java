/*
 * Declares the login screen's view callbacks, which report success and prefill saved credentials,
 * and the presenter type that pairs with them.
 */
package com.zenrolix.kangwu.medicalassistant.ui.login;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public interface LoginContract {
    interface LoginView extends IView {
        void onLoginSucceed();

        void fillAccount(String savedName, String savedPassword);
    }

    interface Presenter extends BasePresenter {

    }
}
