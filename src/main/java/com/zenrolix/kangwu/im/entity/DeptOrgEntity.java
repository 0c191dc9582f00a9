/*
 * Gson fills the three integer ids from the JSON keys id, orgId and rid; a missing key leaves 0.
 */
package com.zenrolix.kangwu.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 科室与机构（病区）的对应关系，rid 为科室 id
 */
public class DeptOrgEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("orgId")
    private int orgId;
    @SerializedName("rid")
    private int rid;

    public int getId() {
        return id;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getRid() {
        return rid;
    }
}
