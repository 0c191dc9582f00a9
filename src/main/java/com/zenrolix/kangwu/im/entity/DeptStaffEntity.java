/*
 * Links a staff member to a department: Gson fills id, deptId from rid and staffId from uid, and
 * the class exposes them read-only.
 */
package com.zenrolix.kangwu.im.entity;

import com.google.gson.annotations.SerializedName;

public class DeptStaffEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("rid")
    private int deptId;
    @SerializedName("uid")
    private int staffId;
    public int getId() {
        return id;
    }

    public int getDeptId() {
        return deptId;
    }

    public int getStaffId() {
        return staffId;
    }

}
