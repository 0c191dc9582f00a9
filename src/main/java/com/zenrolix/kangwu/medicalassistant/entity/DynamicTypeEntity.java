/*
 * Immutable description of one category in the dynamic feed list: display name, type and subtype
 * enums, owner account id and mini-program id, all fixed at construction with no setters.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.DynamicSubtypeEnum;
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.DynamicTypeEnum;

/**
 * 呈现动态列表的实体类，表示各分类名称、类型等信息
 */

public class DynamicTypeEntity implements MultiItemEntity {

    private String name; //名称
    private DynamicTypeEnum type; //类型
    private DynamicSubtypeEnum subtype; //子类型
    private long ownerId; //消息拥有者Id
    private String mpId; //小程序Id

    public DynamicTypeEntity(String name, DynamicTypeEnum type,
                             DynamicSubtypeEnum subtype, long ownerId, String mpId) {
        this.name = name;
        this.type = type;
        this.subtype = subtype;
        this.ownerId = ownerId;
        this.mpId = mpId;
    }

    @Override
    public int getItemType() {
        // Every instance reports item type 0, so the multi-item adapter uses one layout for all
        // categories.
        return 0;
    }

    public String getName() {
        return name;
    }

    public DynamicTypeEnum getType() {
        return type;
    }

    public DynamicSubtypeEnum getSubtype() {
        return subtype;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getMpId() {
        return mpId;
    }

}
