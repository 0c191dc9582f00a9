/*
 * Holds the app's external cache directory path, read once when the class loads.
 */
package com.zenrolix.kangwu.medicalassistant.oss;

import com.zenrolix.kangwu.app.AppHelper;

public final class StoragePaths {
    public static final String CACHE_DIR =
        AppHelper.getAppContext().getExternalCacheDir().getPath();
}
