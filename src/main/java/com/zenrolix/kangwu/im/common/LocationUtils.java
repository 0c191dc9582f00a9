/*
 * Reports whether GPS or network location is switched on, treating a missing LocationManager as
 * off.
 */
package com.zenrolix.kangwu.im.common;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * GPS 或网络定位是否开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
