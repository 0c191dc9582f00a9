/*
 * Gson model linking a staff member to an organization; the JSON key uid fills staffId. It has
 * only getters, so its values come from deserialization.
 */
package com.zenrolix.kangwu.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 机构成员实体类
 */

public class OrgStaffEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("orgId")
    private int orgId;
    @SerializedName("uid")
    private int staffId;

    public int getId(){
        return id;
    }

    public int getOrgId(){
        return orgId;
    }

    public int getStaffId(){
        return staffId;
    }
}
