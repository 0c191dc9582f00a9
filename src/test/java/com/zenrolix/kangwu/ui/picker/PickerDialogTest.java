/*
 * Drives the date, year-month and time picker dialogs through their builders. Each test shows a
 * dialog and idles the main looper so the wheels are built. It may then move wheels with scrollTo,
 * clicks btn_confirm, and checks the values the listener stored in picked. Months go into the
 * builder zero-based and come back one-based.
 */
package com.zenrolix.kangwu.ui.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The date, year-month and time pickers: what they open on, how the day list follows the month, what confirm reports. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogTest {
    static {
        AppTestSupport.init();
    }

    private Activity activity;
    /**
     * Overwritten by whichever listener fires; null until a confirm.
     */
    private int[] picked;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The wheel stopped on index: what PickerView does when a scroll settles. */
    private static void scrollTo(PickerView picker, int index) {
        picker.setCurrentItem(index);
        picker.handler.sendEmptyMessage(3000);
        // Idling delivers the posted message, so linked wheels update before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DatePickerDialog.DatePickerBuilder date() {
        return new DatePickerDialog.DatePickerBuilder(activity).setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int monthDay) {
                picked = new int[]{year, month, monthDay};
            }
        });
    }

    private static Dialog show(Dialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void presetDateIsReportedOneBasedUpToThe31st() {
        // setMonth(2) is the third month, reported as 3. Day 31 survives because that month has 31
        // days.
        Dialog dialog = show(date().setYear(2024).setMonth(2).setDay(31).create());
        confirm(dialog);
        assertArrayEquals(new int[]{2024, 3, 31}, picked);
    }

    @Test
    public void dayIsClampedToTheMonthLength() {
        // A preset of 31 in the second month of a leap year is clamped to 29 as the dialog opens.
        confirm(show(date().setYear(2024).setMonth(1).setDay(31).create()));
        assertArrayEquals(new int[]{2024, 2, 29}, picked);
        Dialog dialog = show(date().setYear(2024).setMonth(2).setDay(31).create());
        PickerView month = (PickerView) dialog.findViewById(R.id.picker_month);
        PickerView day = (PickerView) dialog.findViewById(R.id.picker_day);
        // Month index 3 is a 30-day month, so the day wheel drops from 31 to 30. Moving back to
        // index 1 gives 29 at confirm, since 30 does not exist in that month.
        scrollTo(month, 3);
        assertEquals("30", day.getCurrentItemValue());
        scrollTo(month, 1);
        confirm(dialog);
        assertArrayEquals(new int[]{2024, 2, 29}, picked);
    }

    @Test
    public void dateBeforeTheMinimumIsPulledBack() {
        // The minimum is month 3, day 15, and the preset is one month earlier.
        Dialog dialog = show(date().setMinYear(2024).setMinMonth(3).setMinDay(15)
                .setYear(2024).setMonth(2).setDay(15).create());
        // Moving the day wheel and then the month wheel to a month before the minimum still
        // reports the minimum, so settling pulls the whole date back.
        scrollTo((PickerView) dialog.findViewById(R.id.picker_day), 9);
        scrollTo((PickerView) dialog.findViewById(R.id.picker_month), 1);
        confirm(dialog);
        assertArrayEquals(new int[]{2024, 3, 15}, picked);
    }

    @Test
    public void pickersOpenOnToday() {
        Calendar now = Calendar.getInstance();
        confirm(show(date().create()));
        // Calendar.MONTH is zero-based, hence the + 1 to match the one-based month the listener
        // reports.
        assertArrayEquals(new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)}, picked);
        // Without a preset, the year-month picker also opens on the current year and month.
        Dialog yearMonth = show(new YearMonthPickerDialog.YearMonthPickerBuilder(activity)
                .setOnYearMonthSelectedListener(new YearMonthPickerDialog.OnYearMonthSelectedListener() {
                    @Override
                    public void onYearMonthSelected(int year, int month) {
                        picked = new int[]{year, month};
                    }
                }).create());
        confirm(yearMonth);
        assertArrayEquals(new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1}, picked);
    }

    @Test
    public void timePickerReportsPresetTime() {
        Dialog dialog = show(new TimePickerDialog.TimePickerBuilder(activity).setHour(8).setMinute(5)
                .setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        picked = new int[]{hour, minute};
                    }
                }).create());
        confirm(dialog);
        assertArrayEquals(new int[]{8, 5}, picked);
    }
}
