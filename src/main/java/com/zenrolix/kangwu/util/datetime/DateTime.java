/*
 * Extends Date so that an instant can be printed in a fixed or a custom pattern and split into
 * calendar fields. Each field getter builds a fresh Calendar in the default time zone from this
 * instant.
 */
package com.zenrolix.kangwu.util.datetime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 取得当前系统时间或指定毫秒
 *
 *
 */
public class DateTime extends Date
{
    public DateTime()
    {
        super();
    }

    public DateTime(long milliseconds)
    {
        super(milliseconds);
    }

    @Override
    public String toString()
    {
        // The pattern uses a 24-hour clock with seconds precision.
        return format("yyyy-MM-dd HH:mm:ss");
    }

    public String format(String formatString)
    {
        // A new formatter is built on each call, so no formatter state is shared between calls.
        SimpleDateFormat df = new SimpleDateFormat(formatString);
        return df.format(this);
    }

    public int getCalendarYear()
    {
        Calendar c = Calendar.getInstance();
        c.setTime(this);
        return c.get(Calendar.YEAR);
    }

    public int getCalendarMonth()
    {
        Calendar c = Calendar.getInstance();
        c.setTime(this);
        // Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
        return c.get(Calendar.MONTH);
    }

    public int getCalendarDayOfMonth()
    {
        Calendar c = Calendar.getInstance();
        c.setTime(this);
        return c.get(Calendar.DAY_OF_MONTH);
    }

}
