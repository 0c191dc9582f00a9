/*
 * Gson model for an organization's departments and staff, read from the JSON keys departmentList
 * and staffList. Only the staff list has a setter, so it alone can be replaced after parsing.
 */
package com.zenrolix.kangwu.im.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 机构所有成员和科室
 */

public class OrganizationInfo {
    @SerializedName("departmentList")
    private List<DepartmentEntity> deptList;
    @SerializedName("staffList")
    private List<ContactEntity> staffs;

    public List<DepartmentEntity> getDeptList(){
        return deptList;
    }

    public List<ContactEntity> getStaffs(){
        return staffs;
    }

    public void setStaffs(List<ContactEntity> staffs){
        this.staffs = staffs;
    }
}
