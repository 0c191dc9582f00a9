/*
 * Hands out one shared ImApi proxy; the holder class creates it from the shared Retrofit instance
 * on first use.
 */
package com.zenrolix.kangwu.im.api;

import com.zenrolix.kangwu.net.RetrofitProvider;

public final class ImApiProvider {

    public static ImApi getApi() {
        return ImApiHolder.instance;
    }

    private static final class ImApiHolder {
        private static final ImApi instance = RetrofitProvider.getRetrofit()
                .create(ImApi.class);
    }
}
