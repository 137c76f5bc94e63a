package com.drarator.www.acegearneo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates of the newer screens, from epoch milliseconds, in the default time zone.
 */
public class DateUtil {

    /** "2018-05-04" */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** "2018-05-04 13:05" */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** Start and end joined by '-', both as formatTime gives them. */
    public static String formatRange(long start, long end) {
        return formatTime(start) + '-' + formatTime(end);
    }
}
