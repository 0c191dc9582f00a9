package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * One shift of one person on one day (duty_new/userList row); day is epoch millis.
 */
public class DailyDutyEntity extends ShiftEntity {

    private static final long serialVersionUID = 1L;

    private long day;

    public long getDay() {
        return day;
    }
}
