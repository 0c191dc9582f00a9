/*
 * Sets up the IM stack at application start. The SDK receives the app key, the server addresses,
 * notification settings and any saved credentials for automatic login; the UI kit, location
 * provider, custom attachment parser and group observers are then set up. init returns an instance
 * only so that setLauncherActivity can be chained, and the chosen activity lives in a static that
 * NimCache reads when building notification settings.
 */
package com.zenrolix.kangwu.im.nim;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.zenrolix.kangwu.im.ImConfig;
import com.zenrolix.kangwu.im.cache.GroupCache;
import com.zenrolix.kangwu.im.common.CustomAttachParser;
import com.zenrolix.kangwu.im.login.LoginCache;
import com.zenrolix.kangwu.im.session.AmapLocationProvider;

/**
 * 初始化 IM：SDK（带上次登录的帐号自动登录）、界面组件、自定义消息解析、位置提供者和群变化观察者
 */
public class NimManager {

    private static volatile Class<? extends Activity> launcherActivity;

    private NimManager() {
    }

    public static NimManager init(Application application) {
        // The SDK is initialised first because the UI kit and the services used below rely on it;
        // a null LoginInfo starts the SDK without automatic login.
        NIMClient.init(application, getLoginInfo(application), getOptions(application));
        NimUIKit.init(application);
        NimUIKit.setLocationProvider(new AmapLocationProvider());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        GroupCache.getInstance().registerObservers(true);
        return new NimManager();
    }

    /**
     * 点击消息通知时打开的界面
     */
    public NimManager setLauncherActivity(Class<? extends Activity> activity) {
        // The field is static, so the activity applies to every instance; configs built before
        // this call have no entrance set.
        launcherActivity = activity;
        return this;
    }

    static Class<? extends Activity> getLauncherActivity() {
        return launcherActivity;
    }

    private static SDKOptions getOptions(Application application) {
        SDKOptions options = new SDKOptions();
        options.appKey = ImConfig.getAppKey();
        options.serverConfig = ImConfig.getServerAddresses();
        // Notification settings come from LoginCache, not from NimCache's defaults.
        options.statusBarNotificationConfig = LoginCache.getInstance(application).getStatusBarNotificationConfig();
        return options;
    }

    /**
     * 上次登录保存的帐号和密码，没有则不自动登录
     */
    private static LoginInfo getLoginInfo(Application application) {
        LoginCache loginCache = LoginCache.getInstance(application);
        String account = loginCache.getAccount();
        String password = loginCache.getPassword();
        // Both values must be non-empty, e.g. a saved account with an empty password returns null.
        // Only on this path is NimCache's account set, before the login itself happens.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            NimCache.setAccount(account);
            return new LoginInfo(account, password);
        }
        return null;
    }
}
