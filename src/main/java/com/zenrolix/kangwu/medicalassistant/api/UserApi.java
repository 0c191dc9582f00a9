package com.zenrolix.kangwu.medicalassistant.api;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.LoginAccount;
import com.zenrolix.kangwu.medicalassistant.entity.CallingData;
import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.medicalassistant.entity.MessageSummaryEntity;
import com.zenrolix.kangwu.medicalassistant.entity.PatientEntity;
import com.zenrolix.kangwu.medicalassistant.entity.SystemMessageEntity;

import io.reactivex.e;

import java.util.List;
import java.util.WeakHashMap;

import okhttp3.v;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * APP网络接口
 */

public interface UserApi {

    /**
     * Paths lack a leading slash, so Retrofit resolves them under the base URL's path. Retrofit
     * rejects null keys or values in every map.
     */
    @GET("staff/passwordchange")
    e<BaseEntity<Object>> changePassword(@QueryMap WeakHashMap<String, String> params);

    /**
     * The reply is parsed straight into LoginAccount, not into the BaseEntity wrapper the other
     * calls use.
     */
    @GET("login")
    e<LoginAccount<DUser>> login(@QueryMap WeakHashMap<String, String> params);

    @GET("call/accept")
    e<BaseEntity<Object>> acceptCall(@QueryMap WeakHashMap<String, String> params);

    @GET("message/call")
    e<BaseEntity<CallingData>> getCallingData(@QueryMap WeakHashMap<String, String> params);

    @GET("message/version")
    e<BaseEntity<SystemMessageEntity>> getSystemMessageVersion(@QueryMap WeakHashMap<String, String> params);

    @GET("message/list")
    e<BaseEntity<List<MessageEntity>>> getMessageList(@QueryMap WeakHashMap<String, String> params);

    @GET("message/all")
    e<BaseEntity<List<MessageSummaryEntity>>> getMessageSummaries(@QueryMap WeakHashMap<String, String> params);

    @GET("message/type")
    e<BaseEntity<List<MessageEntity>>> getMessageTypes(@QueryMap WeakHashMap<String, String> params);

    @GET("user/all")
    e<BaseEntity<List<PatientEntity>>> getAllPatients(@QueryMap WeakHashMap<String, String> params);

    @GET("user/my")
    e<BaseEntity<List<PatientEntity>>> getMyPatients(@QueryMap WeakHashMap<String, String> params);

    @GET("getverifycode")
    e<BaseEntity<Void>> getVerifyCode(@QueryMap WeakHashMap<String, String> params);

    @GET("passwordfind")
    e<BaseEntity<Void>> findPassword(@QueryMap WeakHashMap<String, String> params);

    @GET("user/feedback")
    e<BaseEntity<Void>> submitFeedback(@QueryMap WeakHashMap<String, String> params);

    /**
     * Retrofit accepts a FieldMap only on a FormUrlEncoded method. The map is sent as the form
     * body, not in the URL.
     */
    @FormUrlEncoded
    @POST("staff/update")
    e<BaseEntity<Void>> updateStaff(@FieldMap WeakHashMap<String, String> params);

    /**
     * No FormUrlEncoded here: Retrofit rejects a Body combined with form encoding. The map goes
     * into the URL and the body is sent as given.
     */
    @POST("staff/avatar")
    e<BaseEntity<String>> uploadAvatar(@QueryMap WeakHashMap<String, String> params, @Body v body);
}
