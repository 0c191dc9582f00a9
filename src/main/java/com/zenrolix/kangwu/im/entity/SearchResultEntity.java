/*
 * Gson model for one search hit: the JSON key team fills a GroupEntity and the key user fills a
 * ContactEntity, and either is null when its key is absent.
 */
package com.zenrolix.kangwu.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索结果实体类
 */

public class SearchResultEntity {
    @SerializedName("team")
    private GroupEntity group;
    @SerializedName("user")
    private ContactEntity contact;

    public GroupEntity getGroup(){
        return group;
    }

    public ContactEntity getContact() {
        return contact;
    }
}
