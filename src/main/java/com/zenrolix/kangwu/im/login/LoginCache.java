/*
 * Singleton over one private SharedPreferences file that holds the IM account and password and a
 * JSON copy of the status-bar notification config. getInstance must be called before anything
 * else, because the constructor fills the static preferences and editor that every other method
 * reads. Only the first call creates the instance, so context arguments passed after that are
 * ignored. The config is stored as a flat JSON object, and its keys are written in
 * saveStatusBarNotificationConfig and read back in loadStatusBarNotificationConfig, so the two
 * methods must change together.
 */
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
    /**
     * One editor is shared by all writes. saveAccount flushes it asynchronously with apply, while
     * the config save flushes it synchronously with commit.
     */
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
        // Returns null when nothing is stored under the key, for example before the first login or
        // after saveAccount(null, null).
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
        // Nothing stored yields an empty string here. When parsing gives null, the method returns
        // null, and ImSession relies on that to fall back to a default config.
        String jsonString = preferences.getString(key, "");
        try {
            JSONObject json = JSONObject.parseObject(jsonString);
            if(json == null) {
                return null;
            }
            config.downTimeBegin = json.getString("downTimeBegin");
            config.downTimeEnd = json.getString("downTimeEnd");
            config.downTimeToggle = json.getBoolean("downTimeToggle");
            config.ring = json.getBoolean("ring");
            config.vibrate = json.getBoolean("vibrate");
            config.notificationSmallIconId = json.getIntValue("notificationSmallIconId");
            config.notificationSound = json.getString("notificationSound");
            config.hideContent = json.getBoolean("hideContent");
            // These lowercase keys match the ones used in the save method and have to stay
            // identical to them.
            config.ledARGB = json.getIntValue("ledargb");
            config.ledOnMs = json.getIntValue("ledonms");
            config.ledOffMs = json.getIntValue("ledoffms");
            config.titleOnlyShowAppName = json.getBoolean("titleOnlyShowAppName");
            config.notificationFolded = json.getBoolean("notificationFolded");
            // The entrance activity is stored by class name and resolved by reflection. If that
            // class no longer exists, the exception skips notificationColor.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(json.getString("notificationEntrance"));
            config.notificationColor = json.getInteger("notificationColor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    private void saveStatusBarNotificationConfig(final String key, StatusBarNotificationConfig config) {
        JSONObject json = new JSONObject();
        // If building the JSON throws, for example at getName when notificationEntrance is null,
        // the keys put so far are still saved as they are.
        try {
            json.put("downTimeBegin", config.downTimeBegin);
            json.put("downTimeEnd", config.downTimeEnd);
            json.put("downTimeToggle", config.downTimeToggle);
            json.put("ring", config.ring);
            json.put("vibrate", config.vibrate);
            json.put("notificationSmallIconId", config.notificationSmallIconId);
            json.put("notificationSound", config.notificationSound);
            json.put("hideContent", config.hideContent);
            json.put("ledargb", config.ledARGB);
            json.put("ledonms", config.ledOnMs);
            json.put("ledoffms", config.ledOffMs);
            json.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            json.put("notificationFolded", config.notificationFolded);
            // Only the class name is stored, so that loading can rebuild it with Class.forName.
            json.put("notificationEntrance", config.notificationEntrance.getName());
            json.put("notificationColor", config.notificationColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, json.toString());
        editor.commit();
    }
}
