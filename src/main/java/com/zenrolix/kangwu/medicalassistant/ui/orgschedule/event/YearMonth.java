/*
 * Holds a year and a month with getters only. The month is stored exactly as given, so callers
 * must agree on whether it counts from 0 or 1.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.event;

/**
 * 年月实体类
 */

public class YearMonth {
    private int year;
    private int month;

    public YearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
