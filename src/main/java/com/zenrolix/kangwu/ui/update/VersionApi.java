package com.zenrolix.kangwu.ui.update;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.VersionInfoEntity;

import io.reactivex.e;

import java.util.WeakHashMap;

import retrofit2.b.f;
import retrofit2.b.u;

public interface VersionApi {


    /**
     * 获取版本信息
     */
    @f(a = "version")
    e<BaseEntity<VersionInfoEntity>> getVersion(@u WeakHashMap<String, String> params);
}
