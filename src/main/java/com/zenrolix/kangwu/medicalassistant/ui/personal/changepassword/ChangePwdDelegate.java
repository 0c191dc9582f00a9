/*
 * Hosts the change-password form. On submit it reads the old and new passwords from the two bound
 * fields, hides the keyboard and passes both to the presenter. The presenter answers through
 * showError, which becomes a toast, or through onChangeSucceed, which replaces this screen with
 * the success screen under a fixed title.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

public class ChangePwdDelegate extends BaseMvpDelegate implements ChangePwdContract.ChangePwdView {

    protected static final String TAG = ChangePwdDelegate.class.getSimpleName();
    @BindView(R.id.edt_oldPwd)
    MultiFuncEditText edtOldPwd = null;
    @BindView(R.id.edt_newPwd)
    MultiFuncEditText edtNewPwd = null;

    @Override
    public Object getLayout() {
        return R.layout.delegate_change_password;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {


    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the concrete ChangePwdPresenter type, while createPresenter hands the same kind of
     * object to the base class through the BasePresenter type.
     */
    public ChangePwdPresenter newPresenter() {
        return new ChangePwdPresenter(getContext());
    }

    @Override
    public void onChangeSucceed() {
        // startWithPop removes this form from the back stack, so Back from the success screen does
        // not return to the filled-in form.
        getSupportDelegate().startWithPop(ChangePwdSucceedDelegate.newInstance("修改密码"));
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String oldPwd = edtOldPwd.getText().toString();
                String newPwd = edtNewPwd.getText().toString();
                // The keyboard is hidden before the request starts so that any toast or the next
                // screen is not covered by it.
                hideSoftKeyboard(view);
                ((ChangePwdPresenter) presenter).changePassword(oldPwd, newPwd);
                break;
        }
    }


}
