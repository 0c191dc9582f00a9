package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * One edited day sent to duty_new/edit (as Gson): date yyyy-MM-dd, idle = removed shift ids,
 * data = added shift ids.
 */
public class DutyEditEntity {

    private final String date;
    private final String[] idle;
    private final String[] data;

    public DutyEditEntity(String date, String[] idle, String[] data) {
        this.date = date;
        this.idle = idle;
        this.data = data;
    }
}
