package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * A staff member found by info/search: id is the user id.
 */
public class StaffManageSearch {

    private long id;
    private String name;
    private String phone;
    private String dpName;
    private String statusDescription;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDpName() {
        return dpName;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
