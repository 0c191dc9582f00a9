/*
 * Lazily builds one shared HospitalApi proxy on the first getApi() call; JVM class initialization
 * makes that creation thread-safe.
 */
package com.zenrolix.kangwu.medicalassistant.api;

import com.zenrolix.kangwu.net.RetrofitProvider;

/**
 * HospitalApi的单例
 */

public class HospitalApiHolder {

    public static HospitalApi getApi() {
        return LazyHolder.instance;
    }

    private static final class LazyHolder {
        private static final HospitalApi instance = RetrofitProvider.getRetrofit().create(HospitalApi.class);
    }
}
