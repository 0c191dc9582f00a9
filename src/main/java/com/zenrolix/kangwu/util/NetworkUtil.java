/*
 * Reports whether the active network is a connected Wi-Fi link, using the ConnectivityManager from
 * the app context that AppHelper supplies.
 */
package com.zenrolix.kangwu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrolix.kangwu.app.AppHelper;

/**
 * 网络状态
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * True when the active network is Wi-Fi and connected.
     */
    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) AppHelper.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is missing or there is no active network. Mobile data
        // gives false even when it is connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
