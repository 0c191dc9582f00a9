/*
 * Opens the private saveInfo preferences file and declares string keys for the values saved in it.
 */
package com.zenrolix.kangwu.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveInfoPreferences {
    private static SaveInfoPreferences instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SaveInfoPreferences(context);
        }
    }

    /**
     * These fields are static, so each constructor call reassigns them. The constructor is public,
     * so it can run outside init as well.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static String accountKey = "SHARED_KEY_ACCOUNT";
    private static String passwordKey = "SHARED_KEY_PASSWORD";
    private static String imAccountKey = "SHARED_KEY_IM_ACCOUNT";
    private static String imTokenKey = "IM_TOKEN";
    private static String tokenKey = "SHARED_KEY_TOKEN";
    private static String statuKey = "SHARED_KEY_STATU";
    private static String usernameKey = "SHARED_KEY_USERNAME";
    private static String avatarKey = "SHARED_KEY_AVATAR";
    private static String kwcodeKey = "SHARED_KEY_KWCODE";
    private static String orgNameKey = "SHARED_DUSER_OrgName";
    private static String hospitalNameKey = "SHARED_DUSER_HospitalName";
    private static String levelNameKey = "SHARED_LEVEL_NAME";
    private static String subtypeKey = "shared_subtype";


    /**
     * Opens the same saveInfo file every time, so repeated construction yields equivalent
     * preferences and a fresh editor.
     */
    public SaveInfoPreferences(Context context) {
        preferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
