/*
 * Holds a read-only patient record for list display. avatar is not a full URL, so the API host
 * must be prefixed before loading it; the item type is fixed at 0, the same as the drug entities.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A patient (user/all, user/my row); avatar is a path relative to the API host.
 */
public class PatientEntity implements MultiItemEntity {

    private String name;
    private String avatar;
    private String orgName;
    private String inpatientNo;
    private String bedNo;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getInpatientNo() {
        return inpatientNo;
    }

    public String getBedNo() {
        return bedNo;
    }
}
