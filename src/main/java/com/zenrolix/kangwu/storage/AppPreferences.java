/*
 * Singleton wrapper over one private SharedPreferences file, named by the first init call, that
 * stores whether the update-version prompt is shown.
 */
package com.zenrolix.kangwu.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static AppPreferences instance;

    /**
     * Later calls are ignored even with a different name, and getInstance returns null until this
     * has run.
     */
    public static void init(Context context, String name) {
        if (instance == null) {
            instance = new AppPreferences(context, name);
        }
    }

    private SharedPreferences preferences;
    /**
     * One editor is created up front and reused for every write.
     */
    private SharedPreferences.Editor editor;

    public static AppPreferences getInstance()
    {
        return instance;
    }

    private AppPreferences(Context context, String name)
    {
        preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isUpdateVersionShown() {
        // Defaults to true when the key was never written.
        return getBoolean("app_update_version_show", true);
    }

    public void setUpdateVersionShown(boolean value) {
        putBoolean("app_update_version_show", value);
    }

    protected boolean getBoolean(String key, boolean defaultValue)
    {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value)
    {
        editor.putBoolean(key, value);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }
}
