/*
 * Holds one day of a duty roster as a multi-type list row: the day's timestamp, the shifts
 * assigned to it, a separate list of shifts recorded before editing, a checked flag and an
 * optional SparseArray. Both shift lists are created empty by the constructor and are changed in
 * place, either through the add and remove methods or through the live lists the getters return.
 * Display helpers turn the shifts into newline-separated names or comma-separated ids. They turn
 * the timestamp into formatted text through DateUtils, treating a date that is not above zero as
 * no date.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import android.util.SparseArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserDutyEntity implements MultiItemEntity {

    /**
     * Timestamp of the day; getFormatDate and getFormatDateAndWeek return "" unless it is greater
     * than zero.
     */
    private long date;   // 日期
    private List<ShiftEntity> shifts;    // 班次列表
    /**
     * Filled only through addShiftBeforeEdit; nothing here copies shifts into it, so it changes
     * independently of shifts.
     */
    private List<ShiftEntity> shiftOfBeforeEdit;
    private int itemType;
    private String name;
    private boolean checked;
    private static final String DAY_FORMAT = "dd";
    /**
     * Null until setEdtArray is called.
     */
    private SparseArray<Integer> edtArray;

    /**
     * Defaults the row type to 2 and, through the next constructor, the name to an empty string.
     */
    public UserDutyEntity(long date) {
        this(date, 2);
    }

    public UserDutyEntity(long date, int itemType) {
        this(date, itemType, "");
    }

    public UserDutyEntity(long date, int itemType, String name) {
        this.date = date;
        this.itemType = itemType;
        this.name = name;
        shifts = new ArrayList<>();
        shiftOfBeforeEdit = new ArrayList<>();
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

    public void addShift(ShiftEntity shift) {
        shifts.add(shift);
    }

    public void removeShift(ShiftEntity shift) {
        shifts.remove(shift);
    }

    public void addShifts(List<ShiftEntity> shifts) {
        this.shifts.addAll(shifts);
    }

    public String getName() {
        return name;
    }

    /**
     * Puts a newline between shift names, so two shifts named A and B give "A", a newline, then
     * "B"; no shifts give "".
     */
    public String getShiftNames() {
        String shiftNames = "";
        if (shifts != null && shifts.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = shifts.size(); i < size; i++) {
                ShiftEntity shift = shifts.get(i);
                if (i == 0) {
                    sb.append(shift.getName());
                } else {
                    sb.append("\n").append(shift.getName());
                }
            }
            shiftNames = sb.toString();
        }
        return shiftNames;
    }

    /**
     * Each id is prefixed with a comma and the leading comma is cut by substring(1): dids 3 and 7
     * build ",3,7" and return "3,7". An empty list returns "" without reaching substring.
     */
    public String getShiftIds() {
        String shiftIds = "";
        if (shifts != null && shifts.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ShiftEntity shift : shifts) {
                sb.append(",").append(shift.getDid());
            }
            shiftIds = sb.toString().substring(1);
        }
        return shiftIds;
    }

    public String getFormatDate(String format) {
        String date = "";
        if (this.date > 0) {
            date = DateUtils.formatDate2(this.date, format);
        }
        return date;
    }

    public boolean isToday() {
        return DateUtils.isToday(date);
    }

    public boolean isWeekend() {
        return DateUtils.isWeekend(date);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ShiftEntity> getShifts() {
        return shifts;
    }

    public List<ShiftEntity> getShiftOfBeforeEdit() {
        return shiftOfBeforeEdit;
    }

    public void addShiftBeforeEdit(ShiftEntity shift) {
        shiftOfBeforeEdit.add(shift);
    }

    public SparseArray<Integer> getEdtArray() {
        return edtArray;
    }

    public void setEdtArray(SparseArray<Integer> edtArray) {
        this.edtArray = edtArray;
    }

    /**
     * Day-of-month text from the "dd" pattern, followed by the weekday character in parentheses,
     * such as "(一)" for a Monday.
     */
    public String getFormatDateAndWeek() {
        String date = "";
        if (this.date > 0) {
            date = DateUtils.formatDate2(this.date, DAY_FORMAT) + "("
                    + convertWeekday(DateUtils.getDayOfWeek(this.date)) + ")";
        }
        return date;
    }

    /**
     * Expects Calendar day constants, SUNDAY (1) through SATURDAY (7). Any other value yields an
     * empty string, which leaves "()" in the date text.
     */
    private static String convertWeekday(int weekday) {
        String text = "";
        switch (weekday) {
            case Calendar.SUNDAY:
                text = "日";
                break;
            case Calendar.MONDAY:
                text = "一";
                break;
            case Calendar.TUESDAY:
                text = "二";
                break;
            case Calendar.WEDNESDAY:
                text = "三";
                break;
            case Calendar.THURSDAY:
                text = "四";
                break;
            case Calendar.FRIDAY:
                text = "五";
                break;
            case Calendar.SATURDAY:
                text = "六";
                break;
            default: break;
        }
        return text;
    }

}
