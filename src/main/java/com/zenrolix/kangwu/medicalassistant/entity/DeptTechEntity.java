package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * A profession (tid) present in a department (info/org_tech_list row); the wheel shows its name.
 */
public class DeptTechEntity {

    private int dpId;
    private int tid;
    private String technicalName;

    public int getDpId() {
        return dpId;
    }

    public int getTid() {
        return tid;
    }

    public String getTechnicalName() {
        return technicalName;
    }

    @Override
    public String toString() {
        return technicalName;
    }
}
