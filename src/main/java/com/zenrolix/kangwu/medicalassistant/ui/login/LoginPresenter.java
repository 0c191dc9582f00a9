/*
 * Handles sign-in for the login screen. It checks the input, sends the credentials with fixed
 * device fields through UserApiHolder, and on a valid response saves the credentials, marks the
 * account signed in and clears the department cache. Users with status below 2 finish at once.
 * Others first trigger two command broadcasts and an IM login with the same password, and only
 * then see success. Each result path hides the loading indicator and reports through the view when
 * one is attached.
 */
package com.zenrolix.kangwu.medicalassistant.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.LoginAccount;
import com.zenrolix.kangwu.im.session.ImSession;
import com.zenrolix.kangwu.listener.ResultCallback;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.cache.DepartmentCache;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.WeakHashMap;

public class LoginPresenter extends BasePresenterImpl<LoginContract.LoginView> implements LoginContract.Presenter {
    public LoginPresenter(Context context) {
        super(context);
    }

    public void login(final String account, final String password) {
        // TextUtils.isEmpty treats null and empty alike, so both stop here with a toast, but
        // whitespace-only input passes.
        if (TextUtils.isEmpty(account)){
            if (view != null) {
                view.toast("账号不能为空!");
            }
            return;
        }

        if (TextUtils.isEmpty(password)){
            if (view != null) {
                view.toast("密码不能为空！");
            }
            return;
        }

        // The fields are added to the map returned by getEmptyHeaders, and the whole map is passed
        // to the login call.
        WeakHashMap<String, String> map = RequestHeaders.getEmptyHeaders();
        map.put("name", account);
        map.put("password", password);
        map.put("deviceId", "123");//设备id
        map.put("type", "1");
        map.put("uuid", "1");//客户端唯一标识

        // This call has no null check, so login expects an attached view.
        view.showLoading();
        UserApiHolder.getApi().login(map)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<LoginAccount<DUser>>(context, false) {
                    @Override
                    protected void onSuccess(final LoginAccount<DUser> loginAccount) {

                        DUser data = loginAccount.getData();
                        String hostUrl = AppHelper.getConfigValue(ConfigKeys.API_HOST);
                        // Avatar paths are made absolute by prefixing the configured API host: a
                        // path "/img/a.png" becomes host plus "/img/a.png", while an empty or null
                        // avatar becomes "".
                        data.setAvatar(TextUtils.isEmpty(data.getAvatar()) ? "" : hostUrl + data.getAvatar());
                        // The token comes from the response wrapper, not the user data, and is
                        // copied onto the user here.
                        data.setToken(loginAccount.getToken());

                        // AccountManager judges validity from the whole response; an invalid one
                        // stops before credentials are saved or the cache is cleared.
                        boolean loginValid = AccountManager.isLoginValid(loginAccount);
                        if (loginValid){
                            AccountManager.saveAccount(account,password);
                            AccountManager.setSignedIn(true);
                        } else {
                            if (LoginPresenter.this.view != null) {
                                view.toast("登录失败");
                                view.hideLoading();
                            }
                            return;
                        }

                        // Department data cached before this sign-in is dropped.
                        DepartmentCache.getInstance().clear();

                        // Status 0 or 1 ends the flow here. Status 2 or more also needs the
                        // broadcasts and the IM login below before onLoginSucceed.
                        if (data.getStatus() < 2){
                            if (LoginPresenter.this.view != null) {
                                view.hideLoading();
                                view.onLoginSucceed();
                            }
                        }else {
                            sendLoginBroadcasts();
                            // The IM login uses the account's IM name but the same password typed
                            // on the form.
                            startImLogin(data.getImAccount(), password);
                        }

                    }

                    @Override
                    protected void showError(int code, String message) {
                        if (LoginPresenter.this.view != null) {
                            view.toast(message);
                            view.hideLoading();
                        }
                    }
                });
    }

    private void startImLogin(final String username, final String password) {
        ImSession.login(username, password, new ResultCallback<Void>() {
            @Override
            public void onError(int errorCode, Throwable exception) {
                if (view != null) {
                    // The exception part is left out when exception is null, so the text then
                    // carries only the error code.
                    String errorInfo = "IM登录失败,ErrorCode:" + errorCode +
                            (exception == null ? "" : ("Exception:" + exception.getMessage()));
                    view.toast(errorInfo);
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(Void result) {
                if (view != null) {
                    view.hideLoading();
                    view.onLoginSucceed();
                }
            }
        });
    }

    private void sendLoginBroadcasts() {
        // Two separate intents with the same action are sent, carrying command 10 and then command
        // 11 under the "command" extra; a receiver registered for that action gets both.
        Intent intent = new Intent("android.intent.action.kw_command_re");
        Bundle bundle = new Bundle();
        bundle.putInt("command", 10);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);

        Intent intent2 = new Intent("android.intent.action.kw_command_re");
        Bundle bundle2 = new Bundle();
        bundle2.putInt("command", 11);
        intent2.putExtras(bundle2);
        context.sendBroadcast(intent2);
    }

    public void loadSavedAccount() {
        // Both values come straight from AccountManager and are passed on unchanged, so whatever
        // saveAccount stored prefills the form.
        String savedName = AccountManager.getSavedName();
        String savedPassword = AccountManager.getSavedPassword();

        if (view!=null){
            view.fillAccount(savedName,savedPassword);
        }
    }
}
