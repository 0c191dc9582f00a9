/*
 * First step of password recovery: it collects a phone number and an SMS code and asks the server
 * to send the code. After a successful request, a 60-second countdown blocks resending. Two text
 * watchers mirror the fields into phoneNumber and verifyCode. They mark the next button selected
 * only when the number passes Validator.isPhoneNumber and the code is non-empty. Next uses that
 * selected state as its gate, stops the countdown and replaces this screen with
 * ResetPasswordDelegate. The code is not sent to the server here; it is forwarded to the reset
 * step, which sends it with the new password.
 */
package com.zenrolix.kangwu.medicalassistant.ui.findpwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.util.Validator;

import java.util.WeakHashMap;

/**
 * 通过手机获取验证码找回密码（第一步验证手机号）
 */
public class SendVerifyCodeDelegate extends KangwuDelegate implements View.OnClickListener {

    /**
     * Bound by SendVerifyCodeDelegate_ViewBinding and set to null once unbound, which is why the
     * countdown callbacks check mBtnSend for null.
     */
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_verify_code)
    EditText mEdtVerifyCode;
    @BindView(R.id.btn_send_verify)
    Button mBtnSend;
    @BindView(R.id.btn_next)
    Button mBtnNext;



    /**
     * Created anew on each successful code request and kept so that moving to the next step can
     * cancel it.
     */
    private ResendCountDownTimer countDownTimer;
    /**
     * Trimmed copies of the two fields, updated on every edit. They start empty, so the selection
     * check is false before any typing.
     */
    private String phoneNumber = "";
    private String verifyCode = "";

    protected static final String TAG = SendVerifyCodeDelegate.class.getSimpleName();

    @Override
    public Object getLayout() {
        return R.layout.delegate_send_verify_code;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // Listeners are attached here, after binding, because they reference the bound fields.
        initListeners();
    }

    private void initListeners() {
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself and trims it, so surrounding spaces never reach the
                // validator or the request.
                phoneNumber = mEdtPhone.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers repeat the same check because either field can complete the form.
                // For example, a valid number typed after the code still selects the button.
                if (Validator.isPhoneNumber(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                    mBtnNext.setSelected(true);
                } else
                    mBtnNext.setSelected(false);
            }
        });

        mEdtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = mEdtVerifyCode.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as in the phone watcher: clearing the code deselects the button even
                // when the number is valid.
                if (Validator.isPhoneNumber(phoneNumber)&&!TextUtils.isEmpty(verifyCode))
                    mBtnNext.setSelected(true);
                else
                    mBtnNext.setSelected(false);
            }
        });

        // Both buttons share this delegate's onClick, which dispatches on view id.
        mBtnSend.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_verify:
                requestVerifyCode(phoneNumber);
                break;
            case R.id.btn_next:
                // The selected state, not the enabled state, acts as the gate, so the button stays
                // clickable but does nothing until the form is complete.
                if (mBtnNext.isSelected()) {
                    // Null when no code request has succeeded yet.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    ResetPasswordDelegate delegate = ResetPasswordDelegate.newInstance(phoneNumber, verifyCode);
                    // startWithPop drops this screen, so going back from the reset step does not
                    // return here.
                    getSupportDelegate().startWithPop(delegate);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void requestVerifyCode(String phoneNumber) {
        // Empty and malformed numbers get separate messages; only a number that passes the
        // validator reaches the network.
        if (TextUtils.isEmpty(phoneNumber))
            toast("请输入手机号");
        else if (!Validator.isPhoneNumber(phoneNumber)) {
            toast("请输入正确的手机号");
        } else {
            WeakHashMap<String, String> map = RequestHeaders.getEmptyHeaders();
            map.put("phone", phoneNumber);
            map.put("type",String.valueOf(1));
            UserApiHolder.getApi().getVerifyCode(map).compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<Void>>(getContext()) {
                        @Override
                        protected void onSuccess(BaseEntity<Void> entity) {
                            toast("获取找回密码验证码成功");
                            // 60 000 ms in total with a tick every 1 000 ms; a new timer is
                            // created on each success.
                            countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
                            countDownTimer.start();
                        }

                        @Override
                        protected void showError(int errorCode, String errorMsg) {
                            // Keeps the base error handling and also logs the server message.
                            super.showError(errorCode, errorMsg);
                            Log.i(TAG, "获取找回密码验证码失败" + errorMsg);
                        }
                    });
        }
    }

    /**
     * 短信验证码重发限制
     */
    class ResendCountDownTimer extends CountDownTimer {
        /**
         * An inner class, so its callbacks can reach mBtnSend and getResources of the enclosing
         * delegate.
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the send button's label, color and clickability once the wait ends.
            if (mBtnSend != null) {
                mBtnSend.setText("获取验证码");
                mBtnSend.setClickable(true);
                mBtnSend.setTextColor(getResources().getColor(R.color.customRed));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtnSend != null) {
                // Set on every tick, so the button stays unclickable for the whole countdown.
                mBtnSend.setClickable(false);
                // Integer division drops the fraction; for example, 45 800 ms left shows 45.
                mBtnSend.setText(millisUntilFinished / 1000 + "秒后重发");
                mBtnSend.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }
}
