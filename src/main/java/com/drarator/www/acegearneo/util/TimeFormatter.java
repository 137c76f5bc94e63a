package com.drarator.www.acegearneo.util;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    /**
     * Compares calendar fields largest first, borrowing a month when the day of month has not yet
     * come round. Now the 20th and then the 5th of the
     * same month: 15 > 7, so 15 / 7 = 2 gives "2周前" (weeks ago).
     */
    public static String timeAgo(long time) {
        Calendar cal = Calendar.getInstance();
        Date currentTime = new Date(cal.getTimeInMillis());
        Date ago = new Date(time);
        int months = (currentTime.getYear() - ago.getYear()) * 12 + currentTime.getMonth() - ago.getMonth();
        int days = currentTime.getDate() - ago.getDate();
        if (days < 0 && months > 0) {
            months--;
            Calendar agoCal = Calendar.getInstance();
            agoCal.setTime(ago);
            days += agoCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months >= 12) {
            return months / 12 + "年前";
        } else if (months > 0) {
            return months + "个月前";
        } else if (days > 0 && days > 7) {
            return days / 7 + "周前";
        } else if (days > 0) {
            return days + "天前";
        } else {
            // An hour the same as now or later gives "刚刚" (just now).
            return currentTime.getHours() > ago.getHours() ? currentTime.getHours() - ago.getHours() + "小时前" : "刚刚";
        }
    }
}
