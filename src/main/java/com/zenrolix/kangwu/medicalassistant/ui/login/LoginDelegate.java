/*
 * Login form fragment that reads account and password from two EditTexts and hands them to
 * LoginPresenter. On lazy init it prefills both fields from saved credentials. On success it calls
 * onShow on the host activity when that activity implements ViewListener. The forgotten-password
 * link pushes SendVerifyCodeDelegate.
 */
package com.zenrolix.kangwu.medicalassistant.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.listener.ViewListener;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.findpwd.SendVerifyCodeDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;

public class LoginDelegate extends BaseMvpDelegate implements LoginContract.LoginView {
    @BindView(R.id.edt_account)
    EditText mEdtAccount = null;
    @BindView(R.id.edt_password)
    EditText mEdtPassword = null;
    private ViewListener listener = null;

    /**
     * Builds a new LoginPresenter on every call rather than returning a stored instance.
     */
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ViewListener) {
            listener = (ViewListener) activity;
        }
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter(getContext());
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_login;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
    }

    @Override
    public void onLoginSucceed() {
        // The listener is null when the host activity is not a ViewListener, and success is then
        // not forwarded.
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void fillAccount(String savedName, String savedPassword) {
        mEdtAccount.setText(savedName);
        mEdtPassword.setText(savedPassword);
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            // Empty fields are passed through unchanged; LoginPresenter rejects them with a toast.
            case R.id.btn_login:
                String account = mEdtAccount.getText().toString();
                String password = mEdtPassword.getText().toString();
                // The keyboard is hidden before the request is sent. Input checks and the loading
                // indicator are handled by the presenter.
                hideSoftKeyboard(v);
                ((LoginPresenter) presenter).login(account, password);
                break;
            case R.id.tv_forget_pwd:
                // Opens the verify-code screen on this fragment's stack.
                getSupportDelegate().start(new SendVerifyCodeDelegate());
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle state) {
        // The cast below needs presenter to hold a LoginPresenter, the type createPresenter
        // returns.
        super.onLazyInitView(state);
        ((LoginPresenter) presenter).loadSavedAccount();
    }
}
