/*
 * Receives a department detail response through Gson. The JSON keys entity, orgList, phoneList and
 * staffList fill the department, its organizations, its phone numbers and its staff. Only the
 * staff list can be replaced after parsing.
 */
package com.zenrolix.kangwu.im.entity;

import com.google.gson.annotations.SerializedName;
import com.zenrolix.kangwu.entity.OrganizationEntity;

import java.util.List;

public class DepartmentInfo {

    @SerializedName("entity")
    private DepartmentEntity dept;

    @SerializedName("orgList")
    private List<OrganizationEntity> orgList;
    @SerializedName("phoneList")
    private List<TelephoneEntity> phoneList;

    @SerializedName("staffList")
    private List<ContactEntity> staffs;

    public DepartmentEntity getDept() {
        return dept;
    }

    public List<OrganizationEntity> getOrgList() {
        return orgList;
    }

    public List<TelephoneEntity> getPhoneList() {
        return phoneList;
    }

    public void setStaffs(List<ContactEntity> staffs) {
        this.staffs = staffs;
    }

    public List<ContactEntity> getStaffs() {
        return staffs;
    }
}
