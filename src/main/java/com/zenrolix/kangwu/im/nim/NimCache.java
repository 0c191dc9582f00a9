/*
 * Keeps the current IM account in a volatile static, so a write on one thread is seen by reads on
 * others. NimManager sets it at start-up and LogoutHelper clears it; the class also builds the
 * default status-bar notification settings.
 */
package com.zenrolix.kangwu.im.nim;

import android.graphics.Color;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 当前登录的 IM 帐号，以及默认的消息提醒配置
 */
public class NimCache {

    private static volatile String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimCache.account = account;
    }

    public static void clear() {
        account = null;
    }

    /**
     * 响铃、振动、绿灯闪烁，点击通知打开启动页
     */
    public static StatusBarNotificationConfig getDefaultNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Read from NimManager's static field, so it is null until setLauncherActivity has run.
        config.notificationEntrance = NimManager.getLauncherActivity();
        config.ring = true;
        config.vibrate = true;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // LED timings are in milliseconds: 1000 on, then 1500 off, while the light flashes.
        config.notificationFolded = true;
        return config;
    }
}
