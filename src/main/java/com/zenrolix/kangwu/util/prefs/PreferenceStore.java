/*
 * Static helpers that read and write booleans and strings in the app's default shared preferences,
 * which are fetched once when the class loads.
 */
package com.zenrolix.kangwu.util.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrolix.kangwu.app.AppHelper;

public final class PreferenceStore {
    private static final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(AppHelper.getAppContext());

    private static SharedPreferences getPrefs() {
        return prefs;
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, and the new value can be read back at once.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false, which looks the same as a stored false.
        return getPrefs().getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string.
        return getPrefs().getString(key, "");
    }
}
