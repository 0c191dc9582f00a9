/*
 * Describes one begin–end time range of a shift, or a named entry built from only an id and a
 * name. It formats both ends as HH:mm text and adds a next-day prefix for hours from 24 up.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Locale;

/**
 * One time range of a shift. Hours run 0-47: 24 and above are on the next day.
 */
public class ShiftTimeEntity implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int beginHour;
    private int beginMinute;
    private int endHour;
    private int endMinute;

    public ShiftTimeEntity(int id, int beginHour, int beginMinute, int endHour, int endMinute) {
        this.id = id;
        this.beginHour = beginHour;
        this.beginMinute = beginMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    /**
     * Leaves all hours and minutes at 0, so getBeginTime and getEndTime return "00:00" for entries
     * made this way.
     */
    public ShiftTimeEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginTime() {
        return formatTime(beginHour, beginMinute);
    }

    public String getEndTime() {
        return formatTime(endHour, endMinute);
    }

    private static String formatTime(int hour, int minute) {
        // The hour % 24 step folds next-day hours back onto the clock. For example, hour 25 and
        // minute 5 give "01:05", and the next-day prefix is then added in front.
        String time = String.format(Locale.CHINA, "%02d:%02d", hour % 24, minute);
        return hour >= 24 ? "次日" + time : time;
    }
}
