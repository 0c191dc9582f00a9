/*
 * Supplies a single Retrofit instance, built lazily on the first getRetrofit call, that uses the
 * shared OkHttp client, RxJava2 call adapters and Gson conversion.
 */
package com.zenrolix.kangwu.net;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 提供类
 * 单例
 */
public final class RetrofitProvider {

    private static final String apiHost = (String) AppHelper.getConfigValue(ConfigKeys.API_HOST);
    private static final String apiServer = (String) AppHelper.getConfigValue(ConfigKeys.API_SERVER);
    /**
     * The configured host followed by the server path, or the host alone when no server path is
     * configured.
     */
    private static final String baseUrl = apiHost + (apiServer == null ? "" : apiServer);

    private static final class RetrofitHolder {
        /**
         * Built when RetrofitHolder is first loaded, which happens on the first getRetrofit call.
         */
        private static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientProvider.getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit() {
        return RetrofitHolder.retrofit;
    }
}
