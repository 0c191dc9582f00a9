/*
 * Static date helpers built on Calendar and SimpleDateFormat, using the default time zone and
 * locale. Months follow Calendar and are 0-based, and weekday names come back as Chinese strings
 * through getChineseWeekday. The same-day checks compare "yyyy-MM-dd" strings instead of comparing
 * fields.
 */
package com.zenrolix.kangwu.ui.f.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static int getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Returns 0 for January and 11 for December.
        return cal.get(Calendar.MONTH);
    }

    public static int getYear(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.MONTH);
    }

    public static long getMonthStartMillis(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set, so the result keeps the current time of day rather
        // than midnight. Calendar is lenient, so month 12 rolls over into January of the next
        // year.
        cal.set(year, month, 1);
        return cal.getTimeInMillis();
    }

    public static String getTodayDateString() {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added for display.
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded, e.g. "2024-03-05".
        return new StringBuilder().append(y).append("-")
                .append(m > 9 ? m : "0" + m).append("-")
                .append(d > 9 ? d : "0" + d).toString();
    }

    public static String getCurrentWeekdayName() {
        Calendar cal = Calendar.getInstance();
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        return getChineseWeekday(weekday);
    }

    /**
     * Only the format call is inside the try. An invalid pattern throws from the SimpleDateFormat
     * constructor, and that exception reaches the caller.
     */
    public static String formatDate(long millions, String format) {
        String dateString = "";
        SimpleDateFormat dataFormat = new SimpleDateFormat(format);
        try {
            dateString = dataFormat.format(new Date(millions));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String formatNow(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * Does the same as formatDate but catches nothing, so any exception goes to the caller.
     */
    public static String formatDate2(long millions, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(millions);
        return sdf.format(date);
    }

    public static int getDayOfWeek(long millis) {
        Calendar cal = Calendar.getInstance(); // 获得当前日期对象
        cal.setTime(new Date(millis));
        // Returns Calendar's numbering, from SUNDAY = 1 to SATURDAY = 7.
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        return dayofweek;
    }


    /**
     * 得到给定月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        int days = 0;
        // Turns the 0-based month into 1–12. For month 1 (February): 2024 gives 29, 1900 gives 28
        // because it divides by 100, and 2000 gives 29 because it divides by 400. && binds tighter
        // than ||, which groups the leap-year test correctly.
        switch (++month) {
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:

                if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            default:
                days = 31;
                break;
        }
        return days;
    }

    /**
     * 得到给定时间的是星期几的名称
     */
    public static String getWeekdayName(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month is 0-based and the time of day stays as now. Out-of-range values roll over, so
        // day 32 of January becomes February 1.
        calendar.set(year, month, day);
        return getChineseWeekday(calendar.get(Calendar.DAY_OF_WEEK));
    }

    public static boolean isWeekend(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY;
    }

    public static boolean isToday(long millis) {
        return isSameDayAsNow(millis, "yyyy-MM-dd");
    }

    /**
     * Both times are formatted in the default time zone, so "same day" means the same local
     * calendar date.
     */
    private static boolean isSameDayAsNow(long millis, String format) {
        Date time = new Date(millis);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        String timeString = sf.format(time);
        String todayDateString = sf.format(new Date());
        return timeString.equals(todayDateString);
    }

    public static boolean isSameDay(long first, long second) {
        Date sample = new Date(first);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = sdf.format(sample);
        String date2 = sdf.format(new Date(second));
        return date1.equals(date2);
    }

    public static boolean isAfterYesterday(long millis) {
        Date time = new Date(millis);
        Calendar calendar = Calendar.getInstance();
        // Moves back one calendar day at the same clock time, not to the start of yesterday. At
        // Tuesday 10:00, a time of Monday 09:00 returns false and Monday 11:00 returns true.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = calendar.getTime();
        return time.after(yesterday);
    }

    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            // Returns null when parsing fails. A bad pattern still throws from the constructor
            // above.
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    private static String getChineseWeekday(int weekdayValue) {
        String result = "";
        // Any value outside 1–7 matches no case and returns the empty string.
        switch (weekdayValue) {
            case Calendar.MONDAY:
                result = "星期一";
                break;
            case Calendar.TUESDAY:
                result = "星期二";
                break;
            case Calendar.WEDNESDAY:
                result = "星期三";
                break;
            case Calendar.THURSDAY:
                result = "星期四";
                break;
            case Calendar.FRIDAY:
                result = "星期五";
                break;
            case Calendar.SATURDAY:
                result = "星期六";
                break;
            case Calendar.SUNDAY:
                result = "星期天";
                break;
        }
        return result;
    }
}
