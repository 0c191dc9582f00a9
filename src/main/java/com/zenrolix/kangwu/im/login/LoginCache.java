package com.zenrolix.kangwu.im.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 账号缓存
 */
public class LoginCache {

    private static LoginCache instance;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preferences;

    private LoginCache(Context context) {
        preferences = context.getSharedPreferences("Nim_Login_Info_And_Status_Bar", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public synchronized static LoginCache getInstance(Context context){
        if (instance == null) {
            instance = new LoginCache(context);
        }
        return instance;
    }

    public String getAccount() {
        return preferences.getString("im_account", null);
    }

    public String getPassword() {
        return preferences.getString("im_password", null);
    }

    public void saveAccount(String account, String password) {
        editor.putString("im_account", account);
        editor.putString("im_password", password);
        editor.apply();
    }


    public void setStatusBarNotificationConfig(StatusBarNotificationConfig statusBarNotificationConfig) {
        saveStatusBarNotificationConfig("KEY_STATUS_BAR_NOTIFICATION_CONFIG", statusBarNotificationConfig);
    }

    public StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return loadStatusBarNotificationConfig("KEY_STATUS_BAR_NOTIFICATION_CONFIG");
    }

    private StatusBarNotificationConfig loadStatusBarNotificationConfig(String key) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        String jsonString = preferences.getString(key, "");
        try {
            JSONObject json = JSONObject.b(jsonString);
            if(json == null) {
                return null;
            }
            config.downTimeBegin = json.j("downTimeBegin");
            config.downTimeEnd = json.j("downTimeEnd");
            config.downTimeToggle = json.e("downTimeToggle");
            config.ring = json.e("ring");
            config.vibrate = json.e("vibrate");
            config.notificationSmallIconId = json.h("notificationSmallIconId");
            config.notificationSound = json.j("notificationSound");
            config.hideContent = json.e("hideContent");
            config.ledARGB = json.h("ledargb");
            config.ledOnMs = json.h("ledonms");
            config.ledOffMs = json.h("ledoffms");
            config.titleOnlyShowAppName = json.e("titleOnlyShowAppName");
            config.notificationFolded = json.e("notificationFolded");
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(json.j("notificationEntrance"));
            config.notificationColor = json.g("notificationColor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    private void saveStatusBarNotificationConfig(final String key, StatusBarNotificationConfig config) {
        JSONObject json = new JSONObject();
        try {
            json.a("downTimeBegin", config.downTimeBegin);
            json.a("downTimeEnd", config.downTimeEnd);
            json.a("downTimeToggle", config.downTimeToggle);
            json.a("ring", config.ring);
            json.a("vibrate", config.vibrate);
            json.a("notificationSmallIconId", config.notificationSmallIconId);
            json.a("notificationSound", config.notificationSound);
            json.a("hideContent", config.hideContent);
            json.a("ledargb", config.ledARGB);
            json.a("ledonms", config.ledOnMs);
            json.a("ledoffms", config.ledOffMs);
            json.a("titleOnlyShowAppName", config.titleOnlyShowAppName);
            json.a("notificationFolded", config.notificationFolded);
            json.a("notificationEntrance", config.notificationEntrance.getName());
            json.a("notificationColor", config.notificationColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, json.toString());
        editor.commit();
    }
}
