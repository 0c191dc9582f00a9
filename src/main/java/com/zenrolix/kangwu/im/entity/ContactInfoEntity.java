/*
 * Wraps a contact's details together with its friendship flag and the organizations and
 * departments it belongs to, as returned by the contact-info request in ContactRemoteDataSource.
 */
package com.zenrolix.kangwu.im.entity;

import com.zenrolix.kangwu.entity.OrganizationEntity;

import java.util.List;

public class ContactInfoEntity {

    private ContactEntity entity;

    private int friend;//是否为好友关系  0 不是  1 是

    private List<OrganizationEntity> orgList;// 职工所在的机构

    private List<OrganizationEntity> dpList;// 职工所在的部门

    public ContactEntity getEntity() {
        return entity;
    }

    public void setEntity(ContactEntity entity) {
        this.entity = entity;
    }

    public void setFriend(int bo) {
        friend = bo;
    }

    /**
     * Only the stored value 1 counts as a friend; 0 or any other value yields false.
     */
    public boolean isFriend() {
        return friend == 1;
    }

    public  List<OrganizationEntity> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<OrganizationEntity> orgList) {
        this.orgList = orgList;
    }

    public List<OrganizationEntity> getDpList() {
        return dpList;
    }
    public void setDpList(List<OrganizationEntity> dpList) {
        this.dpList = dpList;
    }


}
