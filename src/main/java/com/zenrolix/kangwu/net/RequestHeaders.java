/*
 * Builds header maps for API requests: getAuthHeaders puts the logged-in user's token under the
 * key token, while getEmptyHeaders and the logged-out case return an empty map.
 */
package com.zenrolix.kangwu.net;

import com.zenrolix.kangwu.account.AccountManager;

import java.util.WeakHashMap;

/**
 * Request header 提供者
 */
public final class RequestHeaders {

    public static WeakHashMap<String, String> getAuthHeaders(){
        // Each call returns a new map, so callers can add entries without affecting one another.
        final WeakHashMap<String, String> headers = new WeakHashMap<>();
        if (AccountManager.isLoggedIn()) {
            headers.put("token", AccountManager.getUserInfo().getToken());
        }
        return headers;
    }

    public static WeakHashMap<String, String> getEmptyHeaders(){
        return new WeakHashMap<>();
    }
}
