/*
 * Carries one staff member's place in a department as read from the server. sort, isDuty and isKpi
 * are the only fields with setters, so a local edit can change only the order and the two flags.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import java.io.Serializable;

/**
 * A staff member's place in a department of an organisation (info/my, info/list, info/detail
 * orgs). status/type are the transfer state (statusDescription their text); isDuty/isKpi are 0 or 1.
 */
public class UserDeptEntity implements Serializable {

    /**
     * Fixed so that a serialized copy stays readable across builds as long as the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private long uid;
    private String userName;
    private int dpId;
    private String dpName;
    private int orgId;
    private String orgName;
    private int tid;
    private int sort;
    /**
     * Stored as int rather than boolean. The setters accept any int, so keeping these values at 0
     * or 1 is up to the caller.
     */
    private int isDuty;
    private int isKpi;
    private int status;
    private int type;
    private String phone;
    private float ratioLevel;
    private String statusDescription;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getDpId() {
        return dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getTid() {
        return tid;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Changes only this local copy, since nothing in this class sends the new order anywhere.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsDuty() {
        return isDuty;
    }

    public void setIsDuty(int isDuty) {
        this.isDuty = isDuty;
    }

    public int getIsKpi() {
        return isKpi;
    }

    public void setIsKpi(int isKpi) {
        this.isKpi = isKpi;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public float getRatioLevel() {
        return ratioLevel;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
