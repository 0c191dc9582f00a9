package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * All shifts of one staff member on one day, joined: ids (duty rows), dids (shift ids) and the
 * HTML names, each comma-separated in the same order.
 */
public class StaffDayShiftEntity {

    private final long day;
    private final int uid;
    private final String userName;
    private final String ids;
    private final String dids;
    private final String htmlNames;

    public StaffDayShiftEntity(long day, int uid, String userName, String ids, String dids, String htmlNames) {
        this.day = day;
        this.uid = uid;
        this.userName = userName;
        this.ids = ids;
        this.dids = dids;
        this.htmlNames = htmlNames;
    }

    public long getDate() {
        return day;
    }

    public long getDay() {
        return day;
    }

    public int getUserId() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getIds() {
        return ids;
    }

    /**
     * The shift ids, as duty_new/info takes them.
     */
    public String getShiftIds() {
        return dids;
    }

    public String getShiftNames() {
        return htmlNames;
    }
}
