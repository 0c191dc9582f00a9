/*
 * Retrofit contract for the version check: a GET to the path version relative to the base URL,
 * with every map entry sent as a query parameter.
 */
package com.zenrolix.kangwu.ui.update;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.VersionInfoEntity;

import io.reactivex.Observable;

import java.util.WeakHashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface VersionApi {


    /**
     * 获取版本信息
     */
    @GET("version")
    Observable<BaseEntity<VersionInfoEntity>> getVersion(@QueryMap WeakHashMap<String, String> params);
}
