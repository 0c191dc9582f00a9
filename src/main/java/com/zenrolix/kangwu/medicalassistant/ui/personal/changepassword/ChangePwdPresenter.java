/*
 * Validates the change-password input and sends it to the user API. An empty old password, or a
 * new password that is empty or fails Validator, is reported through view.showError and stops
 * there. Otherwise the auth headers plus both passwords are sent, composed with the io-to-main
 * transformer, and success reaches the view through onChangeSucceed.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.util.Validator;

import java.util.WeakHashMap;

public class ChangePwdPresenter extends BasePresenterImpl<ChangePwdContract.ChangePwdView> implements ChangePwdContract.Presenter {

    public ChangePwdPresenter(Context context) {
        super(context);
    }

    public void changePassword(String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            view.showError("请输入原密码");
            return;
        }
        // The empty check comes first, so an empty new password gets the same message as one that
        // fails Validator.
        if (TextUtils.isEmpty(newPwd) || !Validator.isPasswordValid(newPwd)) {
            view.showError("请输入不低于6位的新密码");
            return;
        }
        // The auth header map doubles as the request parameter map, with the two passwords added
        // under oldpassword and newpassword.
        WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
        params.put("oldpassword", oldPwd);
        params.put("newpassword", newPwd);

        UserApiHolder.getApi().changePassword(params)
                .compose(RxSchedulers.<BaseEntity<Object>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Object>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<Object> result) {
                        view.onChangeSucceed();
                    }
                });
    }
}
