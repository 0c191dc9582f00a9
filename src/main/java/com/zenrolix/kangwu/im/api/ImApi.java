package com.zenrolix.kangwu.im.api;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.SearchResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.WeakHashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * im的api
 */

public interface ImApi {

    /**
     * 添加好友
     */
    @GET("im/friend_add")
    Observable<BaseEntity<Object>> addFriend(@QueryMap WeakHashMap<String, String> map);

    /**
     * 删除好友
     */
    @GET("im/friend_del")
    Observable<BaseEntity<Object>> deleteFriend(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取好友列表
     */
    @GET("im/friend")
    Observable<BaseEntity<List<ContactEntity>>> getFriends(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取群组列表
     */
    @GET("im/team_list")
    Observable<BaseEntity<List<GroupEntity>>> getTeamList(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取联系人信息
     */
    @GET("im/info")
    Observable<BaseEntity<ContactInfoEntity>> getContactInfo(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取联系人信息列表
     */
    @GET("im/info_list")
    Observable<BaseEntity<List<ContactEntity>>> getContactInfoList(@QueryMap WeakHashMap<String, String> map);

    /**
     * 上传文件
     */
    @POST("staff/upload")
    Observable<BaseEntity<String>> uploadFile(@QueryMap WeakHashMap<String, String> map, @Body RequestBody file);

    /**
     * 创建群组
     */
    @GET("im/team_create")
    Observable<BaseEntity<String>> createTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取群组信息
     */
    @GET("im/team_info")
    Observable<BaseEntity<GroupEntity>> getTeamInfo(@QueryMap WeakHashMap<String, String> map);

    /**
     * 更新群组信息
     */
    @GET("im/team_update")
    Observable<BaseEntity<Void>> updateTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 删除群组
     */
    @GET("im/team_del")
    Observable<BaseEntity<Void>> deleteTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 退出群组
     */
    @GET("im/team_drop")
    Observable<BaseEntity<Void>> dropTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 转让群组
     */
    @GET("im/team_changeOwner")
    Observable<BaseEntity<Void>> changeTeamOwner(@QueryMap WeakHashMap<String, String> map);

    /**
     * 群组校验
     */
    @GET("im/team_check")
    Observable<BaseEntity<Void>> checkTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 添加群组成员
     */
    @GET("im/team_add")
    Observable<BaseEntity<Void>> addTeamMember(@QueryMap WeakHashMap<String, String> map);

    /**
     * 踢出群组成员
     */
    @GET("im/team_kick")
    Observable<BaseEntity<Void>> kickTeamMember(@QueryMap WeakHashMap<String, String> map);

    /**
     * 搜索联系人
     */
    @GET("im/search")
    Observable<BaseEntity<SearchResultEntity>> searchContact(@QueryMap WeakHashMap<String, String> map);
}
