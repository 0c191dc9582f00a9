/*
 * Checks DateUtils's static helpers against fixed calendar values. at() builds epoch millis in the
 * default time zone, so the same-day and weekend checks follow local calendar days.
 */
package com.zenrolix.kangwu.ui.f.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Date rules the schedule, leave and message screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /**
     * month0 is zero-based as in Calendar, so 2 means the third month. clear() zeroes every field
     * first, so the result carries no seconds or milliseconds from the current time.
     */
    private static long at(int year, int month0, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month0, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void todayStringIsZeroPadded() {
        assertEquals(DateUtils.formatNow("yyyy-MM-dd"), DateUtils.getTodayDateString());
    }

    @Test
    public void monthLengthsFollowTheLeapYearRule() {
        // getDaysInMonth also takes a zero-based month, so 1 is February. A year divisible by 4 is
        // a leap year unless it is a century not divisible by 400, which gives 29, 28, 28 and 29
        // for the four years.
        int[] februaries = {DateUtils.getDaysInMonth(2024, 1), DateUtils.getDaysInMonth(2023, 1),
                DateUtils.getDaysInMonth(1900, 1), DateUtils.getDaysInMonth(2000, 1)};
        assertArrayEquals(new int[]{29, 28, 28, 29}, februaries);
        assertEquals(30, DateUtils.getDaysInMonth(2024, 3));
        assertEquals(31, DateUtils.getDaysInMonth(2024, 11));
    }

    @Test
    public void weekdayNamesAndWeekends() {
        // getWeekdayName takes a zero-based month too, and names Sunday with 天.
        assertEquals("星期二", DateUtils.getWeekdayName(2024, 2, 5));
        assertEquals("星期天", DateUtils.getWeekdayName(2024, 2, 10));
        assertTrue(DateUtils.isWeekend(at(2024, 2, 9, 12)));
        assertFalse(DateUtils.isWeekend(at(2024, 2, 8, 12)));
    }

    @Test
    public void sameDayMeansSameCalendarDate() {
        assertTrue(DateUtils.isSameDay(at(2024, 2, 5, 0), at(2024, 2, 5, 23)));
        assertFalse(DateUtils.isSameDay(at(2024, 2, 5, 23), at(2024, 2, 6, 0)));
        assertTrue(DateUtils.isToday(System.currentTimeMillis()));
    }
}
