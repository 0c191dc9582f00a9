/*
 * Static entry points for the IM session: login, logout and avatar upload, each reporting through
 * an optional ResultCallback that may be null. A successful login records the account in NimCache
 * and, together with the password, in LoginCache. It then switches notifications on and applies
 * the stored status-bar config before calling onSuccess. logout can also clear the stored
 * credentials, then signs out of the auth service and clears helper and cache state. uploadAvatar
 * chains two asynchronous calls: the file upload, then a profile update that sets the avatar to
 * the string the upload returns.
 */
package com.zenrolix.kangwu.im.session;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.im.cache.ImCacheManager;
import com.zenrolix.kangwu.im.helper.LogoutHelper;
import com.zenrolix.kangwu.im.helper.UserUpdateHelper;
import com.zenrolix.kangwu.im.login.LoginCache;
import com.zenrolix.kangwu.im.nim.NimCache;
import com.zenrolix.kangwu.listener.ResultCallback;

import java.io.File;

/**
 * 聊天管理类
 */
public class ImSession {

    public static void login(final String account, final String password, final ResultCallback<Void> callback) {
        NimUIKit.login(new LoginInfo(account, password), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
                handleLoginResult(code, result, exception);
            }

            protected void handleLoginResult(int code, LoginInfo result, Throwable exception) {
                // Success needs both the success code and a non-null LoginInfo; anything else goes
                // to onError.
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    NimCache.setAccount(account);
                    LoginCache.getInstance(AppHelper.getAppContext()).saveAccount(account, password);
                    // 初始化消息提醒配置
                    applyNotificationConfig();
                    if(callback != null){
                        callback.onSuccess(null);
                    }
                } else {
                    // Only code 1000 passes the exception to onError; every other failure code
                    // passes null.
                    if (code == 1000) {
                        if(callback != null){
                            callback.onError(code,exception);
                        }
                    } else {
                        if(callback != null){
                            callback.onError(code,null);
                        }
                    }
                }
            }

        });
    }


    /**
     * 消息提醒配置
     */
    private static void applyNotificationConfig() {
        LoginCache loginCache = LoginCache.getInstance(AppHelper.getAppContext());

        // 通知显示
        NIMClient.toggleNotification(true);
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = loginCache.getStatusBarNotificationConfig();
        // Null means no stored config could be parsed. A default is then saved, so later logins
        // load it from LoginCache.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = NimCache.getDefaultNotificationConfig();
            loginCache.setStatusBarNotificationConfig(statusBarNotificationConfig);
        }

        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    public static void logout(boolean resetAccount){
        if(resetAccount) {
            // Putting null values removes both keys, so getAccount and getPassword return null
            // afterwards.
            LoginCache.getInstance(AppHelper.getAppContext()).saveAccount(null,null);
        }
        NIMClient.getService(AuthService.class).logout();
        LogoutHelper.logout();
        ImCacheManager.clearAll();
    }

    /**
     * 上传头像,成功后自动跟新个人资料
     */
    public static void uploadAvatar(File avatarFile,final ResultCallback<Void> callback){
        // The file is always declared as image/jpeg, whatever its actual format.
        NIMClient.getService(NosService.class).upload(avatarFile, "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                handleUploadResult(code,result,exception);
            }

            protected void handleUploadResult(int code, String result, Throwable exception){
                // The profile update is attempted only when the upload succeeds and returns a
                // non-empty string.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(result)) {
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, result, new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                            // The raw wrapper delivers an Object, which is cast to Void before it
                            // reaches onSuccess.
                            handleAvatarResult(code, (Void) result, exception);
                        }

                        protected void handleAvatarResult(int code, Void result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                if(callback != null){
                                    callback.onSuccess(result);
                                }
                            } else {
                                if(callback != null){
                                    callback.onError(code,exception);
                                }
                            }
                        }
                    });
                } else {
                    // On upload failure the callback gets the upload's own code and exception, and
                    // the profile is left unchanged.
                    if(callback != null){
                        callback.onError(code,exception);
                    }
                }
            }
        });
    }

}
