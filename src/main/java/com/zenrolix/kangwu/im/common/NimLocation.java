/*
 * Immutable coordinate pair with an optional Address from reverse lookup, built by
 * LocationSearcher and LocationTracker; the address helpers return null when there is no address.
 */
package com.zenrolix.kangwu.im.common;

import android.location.Address;
import android.text.TextUtils;

/**
 * 一个位置：经纬度，以及反查得到的地址（可能没有）
 */
public class NimLocation {
    private final double latitude;
    private final double longitude;
    private final Address address;

    public NimLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isValid() {
        // Bounds are inclusive and exactly 0,0 is rejected; for example 0,0 fails while 0,0.0001
        // passes.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }

    public boolean hasAddress() {
        // An address whose lines are all null or empty counts as no address.
        return address != null && !TextUtils.isEmpty(getFullAddress());
    }

    /**
     * 全部地址行连在一起，如 "湖南省长沙市宁乡县人民医院"
     */
    public String getFullAddress() {
        if (address == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Lines are joined without separators; with no lines getMaxAddressLineIndex is -1, so the
        // result is an empty string.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                builder.append(address.getAddressLine(i));
            }
        }
        return builder.toString();
    }

    /**
     * 简短地址：地点名，没有则用第一行地址
     */
    public String getAddressText() {
        if (address == null) {
            return null;
        }
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
    }
}
