/*
 * Second step of password recovery. It receives the phone number and SMS code from the previous
 * screen through fragment arguments and checks that the two typed passwords are valid and match.
 * It then posts the phone, new password and code to the findPassword API. On success it replaces
 * itself with the shared success screen, so pressing back does not return here.
 * ResetPasswordDelegate_ViewBinding binds the views before the confirm click can fire.
 */
package com.zenrolix.kangwu.medicalassistant.ui.findpwd;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword.ChangePwdSucceedDelegate;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.util.Validator;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

import java.util.WeakHashMap;

/**
 * 找回密码，重置密码页面
 */

public class ResetPasswordDelegate extends KangwuDelegate {

    /**
     * Filled in by ResetPasswordDelegate_ViewBinding and set to null on unbind, so it is only
     * usable while the view exists.
     */
    @BindView(R.id.edt_firstPad)
    MultiFuncEditText mEdtNewPwd = null;
    @BindView(R.id.edt_secondPad)
    MultiFuncEditText mEdtConfirmPwd = null;

    /**
     * Copied from the arguments in onCreate and sent unchanged as the "phone" field. It stays null
     * if the delegate was created without newInstance or without this key.
     */
    private String phoneNumber;
    /**
     * Read from the arguments like phoneNumber and sent as the "code" field of the reset request.
     */
    private String verifyCode;
    private static final String TAG = ResetPasswordDelegate.class.getSimpleName();

    /**
     * Factory used by the verify-code screen; the argument keys must match the ones read back in
     * onCreate.
     */
    public static ResetPasswordDelegate newInstance(String phoneNumber, String verifyCode) {
        ResetPasswordDelegate delegate = new ResetPasswordDelegate();
        Bundle args = new Bundle();
        args.putString("phone_number", phoneNumber);
        args.putString("verify_code", verifyCode);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments survive recreation, so reading them here restores both values after
        // the fragment is rebuilt.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            verifyCode = getArguments().getString("verify_code");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_reset_password;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {


    }


    @OnClick(R.id.btn_confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String firstNewPwd = mEdtNewPwd.getText().toString();
                String secondNewPwd = mEdtConfirmPwd.getText().toString();
                // Only the confirmation entry goes through the validator. The equality check below
                // carries the rule to the first entry: a valid confirmation with a different first
                // entry passes here and is caught by the match.
                if (!Validator.isPasswordValid(secondNewPwd)) {
                    toast("密码长度不低于6位");
                    return;
                }
                if (!firstNewPwd.equals(secondNewPwd)) {
                    toast("两次密码不一致，请重新设置！");
                    // Both fields are cleared on a mismatch and focus returns to the first one, so
                    // the user re-enters the pair from the start.
                    mEdtNewPwd.setText(null);
                    mEdtConfirmPwd.setText(null);
                    mEdtNewPwd.requestFocus();
                    return;
                }

                // Starts from the shared header map and adds the three form fields the
                // findPassword call sends.
                WeakHashMap<String, String> map = RequestHeaders.getEmptyHeaders();
                map.put("phone",phoneNumber);
                map.put("password",secondNewPwd);
                map.put("code",verifyCode);
                UserApiHolder.getApi().findPassword(map).compose(RxSchedulers.ioToMainTransformer())
                        .subscribe(new BaseObserver<BaseEntity<Void>>(getContext()) {
                            @Override
                            protected void onSuccess(BaseEntity<Void> entity) {
                                // startWithPop removes this screen from the stack while starting
                                // the success screen, titled with the reset-password label.
                                getSupportDelegate().startWithPop(ChangePwdSucceedDelegate.newInstance("重置密码"));
                            }


                        });
                break;
        }

    }
}
