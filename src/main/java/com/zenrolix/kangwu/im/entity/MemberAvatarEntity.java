/*
 * Holds one avatar URL for a grid of member avatars; every instance reports item type 0, so they
 * all share one layout.
 */
package com.zenrolix.kangwu.im.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群成员头像实体类
 */

public class MemberAvatarEntity implements MultiItemEntity {
    private String avatarUrl;

    public MemberAvatarEntity(String url) {
        this.avatarUrl = url;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
