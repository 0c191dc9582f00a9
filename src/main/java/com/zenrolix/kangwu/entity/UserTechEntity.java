/*
 * One of the user's tech lines, loaded with the login reply and returned by
 * AccountManager.getTechList; typeName and titleName can be changed, while the ids cannot.
 */
package com.zenrolix.kangwu.entity;

import java.io.Serializable;

/**
 * 用户技线（类别）与职称
 */
public class UserTechEntity implements Serializable {

    private int id;
    private int typeId;
    private String typeName;
    private String titleName;

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
