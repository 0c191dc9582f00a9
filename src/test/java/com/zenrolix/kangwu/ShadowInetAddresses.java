package com.zenrolix.kangwu;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric every resolvable host counts as a numeric address, so the OSS SDK would treat "localhost" as an
 * IP endpoint and send no Host header. This keeps the check to real IP literals.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
