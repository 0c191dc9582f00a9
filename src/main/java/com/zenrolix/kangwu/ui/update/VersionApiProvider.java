/*
 * Creates the Retrofit VersionApi on the first getService call through the holder class; JVM class
 * initialization ensures it is created only once.
 */
package com.zenrolix.kangwu.ui.update;

import com.zenrolix.kangwu.net.RetrofitProvider;

public class VersionApiProvider {

    private static final class VersionApiHolder {
        private static final VersionApi service = RetrofitProvider.getRetrofit().create(VersionApi.class);
    }

    public static VersionApi getService() {
        return VersionApiHolder.service;
    }
}
