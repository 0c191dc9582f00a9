/*
 * Hands out one shared ContactApi proxy, which the holder class builds from the shared Retrofit
 * instance on the first getApi call.
 */
package com.zenrolix.kangwu.im.api;

import com.zenrolix.kangwu.net.RetrofitProvider;

/**
 * 通讯录api
 */

public class ContactApiProvider {

    public static ContactApi getApi() {
        return ContactApiHolder.instance;
    }

    private static final class ContactApiHolder {
        private static final ContactApi instance = RetrofitProvider.getRetrofit()
                .create(ContactApi.class);
    }
}
