/*
 * Formats epoch milliseconds in the device's default time zone with three fixed patterns.
 */
package com.torbetro.hushi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化. Times are epoch milliseconds.
 */
public class DateUtil {

    /**
     * A new SimpleDateFormat on each call, because that class is not thread-safe and must not be
     * shared.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String longToDate(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String longToDateOnly(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String longToTime(long time) {
        return format("HH:mm", time);
    }
}
