/*
 * Holds one day of a department's duty roster: a long date value plus the staff shifts gathered
 * for that day, exposed to a multi-item list adapter through getItemType. Shifts are appended with
 * addStaffShift into the list the constructor creates. The date is rendered through DateUtils,
 * either in a format the caller supplies or as day of month plus a weekday label.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DeptDailyDutyEntity implements MultiItemEntity {

    /**
     * Day-of-month pattern that getFormatDateAndWeek passes to DateUtils.formatDate2.
     */
    private static final String DAY_FORMAT = "dd";

    private long date;
    private List<StaffDayShiftEntity> staffShifts;
    private int itemType;

    public DeptDailyDutyEntity(long date) {
        // Defaults the adapter item type to 2 when no type is given.
        this(date, 2);
    }

    public DeptDailyDutyEntity(long date, int itemType) {
        this.date = date;
        this.itemType = itemType;
        // The list starts empty so addStaffShift can append without a null check; setStaffShifts
        // replaces it with the caller's list, and passing null there would make a later
        // addStaffShift throw.
        staffShifts = new ArrayList<>();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<StaffDayShiftEntity> getStaffShifts() {
        return staffShifts;
    }

    public void setStaffShifts(List<StaffDayShiftEntity> staffShifts) {
        this.staffShifts = staffShifts;
    }

    public void addStaffShift(StaffDayShiftEntity staffShift) {
        staffShifts.add(staffShift);
    }

    public String getFormatDate(String format) {
        // A date of zero or less counts as unset and yields an empty string instead of a formatted
        // value.
        return date > 0 ? DateUtils.formatDate2(date, format) : "";
    }

    public String getFormatDateAndWeek() {
        // Joins the day of month with a weekday label in parentheses, so a Monday shows its day
        // followed by "(周一)"; an unset date (zero or less) gives an empty string.
        return date > 0 ? DateUtils.formatDate2(date, DAY_FORMAT) +
                "(" + convertWeekday(DateUtils.getDayOfWeek(date)) + ")" : "";
    }

    /**
     * Maps DateUtils.getDayOfWeek results 1 to 7, with 1 as Sunday, to Chinese weekday labels; any
     * other value leaves the result empty.
     */
    private static String convertWeekday(int weekday) {
        String convertedWeekday = "";
        switch (weekday) {
            case 1:
                convertedWeekday = "周日";
                break;
            case 2:
                convertedWeekday = "周一";
                break;
            case 3:
                convertedWeekday = "周二";
                break;
            case 4:
                convertedWeekday = "周三";
                break;
            case 5:
                convertedWeekday = "周四";
                break;
            case 6:
                convertedWeekday = "周五";
                break;
            case 7:
                convertedWeekday = "周六";
                break;
        }

        return convertedWeekday;
    }

}
