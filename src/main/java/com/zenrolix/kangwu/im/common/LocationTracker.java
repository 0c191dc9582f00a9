/*
 * Wraps LocationManager. start registers one system listener with every provider enabled at that
 * moment; each fix becomes a NimLocation without an address and goes to the listener; stop removes
 * that listener from all providers. getLastKnownLocation picks the newest cached fix across
 * enabled providers. Without location permission, start registers nothing and getLastKnownLocation
 * returns null.
 */
package com.zenrolix.kangwu.im.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 跟踪设备位置：start 后每次定位更新回调一次，stop 停止
 */
public class LocationTracker {
    private final LocationManager manager;
    private final LocationListener listener;
    /**
     * One shared listener, so the single removeUpdates call in stop cancels updates from every
     * provider.
     */
    private final android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Only latitude and longitude are passed on; LocationSearcher can look up an address
            // for them.
            listener.onLocationChanged(new NimLocation(location.getLatitude(), location.getLongitude(), null));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationTracker(Context context, LocationListener listener) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    /**
     * GPS 与网络定位中较新的一次，没有则为 null
     */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins; for example, a GPS fix at 1000 and a network fix at
                // 1500 return the network fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        try {
            for (String provider : manager.getProviders(true)) {
                // Requests updates at most every 2000 ms and only after moving at least 10 m;
                // providers enabled after start get no request.
                manager.requestLocationUpdates(provider, 2000, 10, systemListener);
            }
        } catch (SecurityException e) {
            // no location permission: no updates
        }
    }

    public void stop() {
        manager.removeUpdates(systemListener);
    }

    public interface LocationListener {
        void onLocationChanged(NimLocation location);
    }
}
