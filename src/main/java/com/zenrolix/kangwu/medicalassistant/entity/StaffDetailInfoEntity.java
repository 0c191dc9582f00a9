/*
 * Extends BaseEntity with a payload type T that the caller chooses. It adds a staff member's
 * department memberships, job-title entries and transfer record, and each of these stays null
 * until set.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.UserTechEntity;

import java.util.List;

public class StaffDetailInfoEntity<T> extends BaseEntity<T> {

    private List<UserDeptEntity> orgs;
    private List<UserTechEntity> techs;
    private TransferEntity transfer;

    public List<UserDeptEntity> getOrgs() {
        return orgs;
    }

    public void setOrgs(List<UserDeptEntity> orgs) {
        this.orgs = orgs;
    }

    public List<UserTechEntity> getTechs() {
        return techs;
    }

    public void setTechs(List<UserTechEntity> techs) {
        this.techs = techs;
    }

    public TransferEntity getTransfer() {
        return transfer;
    }

    public void setTransfer(TransferEntity transfer) {
        this.transfer = transfer;
    }

}
