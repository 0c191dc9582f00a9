/*
 * Reads the app's version name and code from the package manager. Both live in static fields, so
 * each fromContext call overwrites them for every instance. If the lookup fails, the stack trace
 * is printed and the earlier values, or null and 0, remain.
 */
package com.zenrolix.kangwu.app;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersion {
    private static String versionName;
    private static int versionCode;

    public static AppVersion fromContext(Context context) {

        return new AppVersion(context);
    }

    private AppVersion(Context context) {

        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {

        return versionName;
    }
}
