/*
 * Declares the Retrofit endpoints for login, password change and recovery, verification codes,
 * call handling, messages, patient lists, feedback and profile updates. UserApiHolder creates the
 * shared proxy, and each Observable sends its request only when subscribed. Every GET takes a
 * string map that Retrofit appends to the URL query. updateStaff sends its map as a form body,
 * while uploadAvatar pairs query parameters with a multipart body.
 */
package com.zenrolix.kangwu.medicalassistant.api;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.LoginAccount;
import com.zenrolix.kangwu.medicalassistant.entity.CallingData;
import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.medicalassistant.entity.MessageSummaryEntity;
import com.zenrolix.kangwu.medicalassistant.entity.PatientEntity;
import com.zenrolix.kangwu.medicalassistant.entity.SystemMessageEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;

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
     * The payload is typed as Object, so its data is not bound to any entity class.
     */
    @GET("staff/passwordchange")
    Observable<BaseEntity<Object>> changePassword(@QueryMap WeakHashMap<String, String> params);

    /**
     * The response is parsed straight into LoginAccount with a DUser type argument rather than a
     * BaseEntity envelope.
     */
    @GET("login")
    Observable<LoginAccount<DUser>> login(@QueryMap WeakHashMap<String, String> params);

    @GET("call/accept")
    Observable<BaseEntity<Object>> acceptCall(@QueryMap WeakHashMap<String, String> params);

    /**
     * Returns the CallingData payload.
     */
    @GET("message/call")
    Observable<BaseEntity<CallingData>> getCallingData(@QueryMap WeakHashMap<String, String> params);

    @GET("message/version")
    Observable<BaseEntity<SystemMessageEntity>> getSystemMessageVersion(@QueryMap WeakHashMap<String, String> params);

    @GET("message/list")
    Observable<BaseEntity<List<MessageEntity>>> getMessageList(@QueryMap WeakHashMap<String, String> params);

    @GET("message/all")
    Observable<BaseEntity<List<MessageSummaryEntity>>> getMessageSummaries(@QueryMap WeakHashMap<String, String> params);

    @GET("message/type")
    Observable<BaseEntity<List<MessageEntity>>> getMessageTypes(@QueryMap WeakHashMap<String, String> params);

    @GET("user/all")
    Observable<BaseEntity<List<PatientEntity>>> getAllPatients(@QueryMap WeakHashMap<String, String> params);

    @GET("user/my")
    Observable<BaseEntity<List<PatientEntity>>> getMyPatients(@QueryMap WeakHashMap<String, String> params);

    @GET("getverifycode")
    Observable<BaseEntity<Void>> getVerifyCode(@QueryMap WeakHashMap<String, String> params);

    @GET("passwordfind")
    Observable<BaseEntity<Void>> findPassword(@QueryMap WeakHashMap<String, String> params);

    @GET("user/feedback")
    Observable<BaseEntity<Void>> submitFeedback(@QueryMap WeakHashMap<String, String> params);

    /**
     * The only form POST here, so its fields travel in the request body.
     */
    @FormUrlEncoded
    @POST("staff/update")
    Observable<BaseEntity<Void>> updateStaff(@FieldMap WeakHashMap<String, String> params);

    /**
     * With no Multipart annotation, the caller-built MultipartBody is passed through unchanged as
     * the request body, and its own content type carries the boundary. The query map supplies the
     * remaining parameters, and the String payload is the response data.
     */
    @POST("staff/avatar")
    Observable<BaseEntity<String>> uploadAvatar(@QueryMap WeakHashMap<String, String> params, @Body MultipartBody body);
}
