/*
 * Groups six lists that together describe an organization's structure: two lists of
 * OrganizationEntity, plus one list each of DeptStaffEntity, ContactEntity, OrgStaffEntity and
 * DeptOrgEntity. The class only stores and returns the references it is given. It copies nothing,
 * so any list stays null until its setter is called, and changes made by the caller to a list show
 * up here.
 */
package com.zenrolix.kangwu.im.entity;

import com.zenrolix.kangwu.entity.OrganizationEntity;

import java.util.List;

/**
 * 机构成员组织架构实体类
 */

public class HospitalContacts{
    /**
     * Both this list and orgList hold OrganizationEntity; only the setter that fills each one
     * tells them apart.
     */
    private List<OrganizationEntity> dpList;
    private List<OrganizationEntity> orgList;
    private List<DeptStaffEntity> userDpList;
    private List<ContactEntity> userList;
    private List<OrgStaffEntity> userOrgList;
    private List<DeptOrgEntity> orgDpList;

    public List<OrganizationEntity> getDpList(){
        return dpList;
    }

    public void setDpList(List<OrganizationEntity> list){
        dpList = list;
    }

    public List<OrganizationEntity> getOrgList(){
        return orgList;
    }

    public void setOrgList(List<OrganizationEntity> list){
        orgList = list;
    }

    public List<DeptStaffEntity> getUserDpList(){
        return userDpList;
    }

    public void setUserDpList(List<DeptStaffEntity> list){
        userDpList = list;
    }

    public List<ContactEntity> getUserList(){
        return userList;
    }

    public void setUserList(List<ContactEntity> list){
        userList = list;
    }

    public List<OrgStaffEntity> getUserOrgList(){
        return userOrgList;
    }

    public void setUserOrgList(List<OrgStaffEntity> list){
        userOrgList = list;
    }

    public List<DeptOrgEntity> getOrgDpList() {
        return orgDpList;
    }

    public void setOrgDpList(List<DeptOrgEntity> list) {
        orgDpList = list;
    }
}
