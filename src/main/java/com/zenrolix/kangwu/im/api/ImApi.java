package com.zenrolix.kangwu.im.api;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.SearchResultEntity;

import io.reactivex.e;

import java.util.List;
import java.util.WeakHashMap;

import okhttp3.v;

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
    e<BaseEntity<Object>> addFriend(@QueryMap WeakHashMap<String, String> map);

    /**
     * 删除好友
     */
    @GET("im/friend_del")
    e<BaseEntity<Object>> deleteFriend(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取好友列表
     */
    @GET("im/friend")
    e<BaseEntity<List<ContactEntity>>> getFriends(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取群组列表
     */
    @GET("im/team_list")
    e<BaseEntity<List<GroupEntity>>> getTeamList(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取联系人信息
     */
    @GET("im/info")
    e<BaseEntity<ContactInfoEntity>> getContactInfo(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取联系人信息列表
     */
    @GET("im/info_list")
    e<BaseEntity<List<ContactEntity>>> getContactInfoList(@QueryMap WeakHashMap<String, String> map);

    /**
     * 上传文件
     */
    @POST("staff/upload")
    e<BaseEntity<String>> uploadFile(@QueryMap WeakHashMap<String, String> map, @Body v file);

    /**
     * 创建群组
     */
    @GET("im/team_create")
    e<BaseEntity<String>> createTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取群组信息
     */
    @GET("im/team_info")
    e<BaseEntity<GroupEntity>> getTeamInfo(@QueryMap WeakHashMap<String, String> map);

    /**
     * 更新群组信息
     */
    @GET("im/team_update")
    e<BaseEntity<Void>> updateTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 删除群组
     */
    @GET("im/team_del")
    e<BaseEntity<Void>> deleteTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 退出群组
     */
    @GET("im/team_drop")
    e<BaseEntity<Void>> dropTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 转让群组
     */
    @GET("im/team_changeOwner")
    e<BaseEntity<Void>> changeTeamOwner(@QueryMap WeakHashMap<String, String> map);

    /**
     * 群组校验
     */
    @GET("im/team_check")
    e<BaseEntity<Void>> checkTeam(@QueryMap WeakHashMap<String, String> map);

    /**
     * 添加群组成员
     */
    @GET("im/team_add")
    e<BaseEntity<Void>> addTeamMember(@QueryMap WeakHashMap<String, String> map);

    /**
     * 踢出群组成员
     */
    @GET("im/team_kick")
    e<BaseEntity<Void>> kickTeamMember(@QueryMap WeakHashMap<String, String> map);

    /**
     * 搜索联系人
     */
    @GET("im/search")
    e<BaseEntity<SearchResultEntity>> searchContact(@QueryMap WeakHashMap<String, String> map);
}
