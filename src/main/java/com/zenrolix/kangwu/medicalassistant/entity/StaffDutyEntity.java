package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * One shift of a staff member on one day in a department (duty_new/day_list row); day is epoch
 * millis, htmlName the shift name as HTML (coloured).
 */
public class StaffDutyEntity extends ShiftEntity {

    private static final long serialVersionUID = 1L;

    private long day;
    private int uid;
    private int sort;
    private String userName;
    private String htmlName;

    public long getDay() {
        return day;
    }

    public int getUid() {
        return uid;
    }

    public int getSort() {
        return sort;
    }

    public String getUserName() {
        return userName;
    }

    public String getHtmlName() {
        return htmlName;
    }
}
