/*
 * Builds one shared OkHttpClient with the configured interceptors and a 60-second connect timeout,
 * creating it on the first getOkHttpClient call.
 */
package com.zenrolix.kangwu.net;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Okhttp Client 提供类
 * 单例
 */
public final class HttpClientProvider {

    private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    /**
     * Read from app configuration when this class is initialized; null or empty means no
     * interceptors are added.
     */
    private static final ArrayList<Interceptor> interceptors = (ArrayList) AppHelper.getConfigValue(ConfigKeys.INTERCEPTOR);

    private static OkHttpClient.Builder buildOkHttpBuilder() {
        // Adds the interceptors in list order to the shared builder; this runs once, from
        // ClientHolder's initializer.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        return clientBuilder;
    }

    private static final class ClientHolder{
        private static final OkHttpClient client = buildOkHttpBuilder().connectTimeout(60L, TimeUnit.SECONDS).build();
    }

    //采用内部类方式实现单例，可以不用加锁
    public static OkHttpClient getOkHttpClient(){
        return ClientHolder.client;
    }
}
