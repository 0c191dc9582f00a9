package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Who is on duty at a time (duty_new/time_list row). Item types: 1 column titles, 2 row (server
 * rows), 3 group title. type is 1 doctor / 2 nurse; level 1-4 picks the column.
 */
public class UserShiftEntity implements MultiItemEntity {

    private int id;
    private int uid;
    private int type;
    private int level;
    private String name;
    private String userName;
    private String dpName;
    private String orgName;
    private int itemType;

    private UserShiftEntity() {
        this(2);
    }

    public UserShiftEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public String getDpName() {
        return dpName;
    }

    public String getOrgName() {
        return orgName;
    }
}
