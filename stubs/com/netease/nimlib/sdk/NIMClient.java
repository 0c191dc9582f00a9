// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.Hub;

import java.util.HashMap;
import java.util.Map;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point: services are plain singletons working on standin.ImBackend. */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean notificationEnabled;
    private static StatusBarNotificationConfig notificationConfig;
    /** Stand-in internal: the app's context (downloads go to its cache folder). */
    public static Context context;

    /**
     * Starts the SDK as a new app process would: no observers, nobody signed in; takes the options'
     * notification config; a given LoginInfo signs in at once (auto login).
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Hub.clear();
        NIMClient.context = context.getApplicationContext();
        standin.ImBackend.logout();
        if (options != null && options.statusBarNotificationConfig != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        Hub.install();
        if (info != null) standin.ImBackend.login(info.getAccount(), info.getToken());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            try {
                s = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no stand-in service " + clazz.getName(), e);
            }
            services.put(clazz, s);
        }
        return (T) s;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
