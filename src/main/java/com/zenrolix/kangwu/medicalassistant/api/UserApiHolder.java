/*
 * Lazily builds one shared UserApi proxy on the first getApi() call; JVM class initialization
 * makes that creation thread-safe.
 */
package com.zenrolix.kangwu.medicalassistant.api;

import com.zenrolix.kangwu.net.RetrofitProvider;

/**
 * UserApi的单例
 */

public class UserApiHolder {

    public static UserApi getApi() {
        return LazyHolder.instance;
    }

    private static final class LazyHolder {
        private static final UserApi instance = RetrofitProvider.getRetrofit().create(UserApi.class);
    }
}
