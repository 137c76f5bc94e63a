package com.drarator.www.acegearneo.util;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    /**
     * Compares one calendar field at a time, largest first. Now the 20th and then the 5th of the
     * same month: 15 > 7, so 15 / 7 = 2 gives "2周前" (weeks ago).
     */
    public static String timeAgo(long time) {
        Calendar cal = Calendar.getInstance();
        Date currentTime = new Date(cal.getTimeInMillis());
        Date ago = new Date(time);
        if (currentTime.getYear() > ago.getYear()) {
            return currentTime.getYear() - ago.getYear() + "年前";
        } else if (currentTime.getMonth() > ago.getMonth()) {
            return currentTime.getMonth() - ago.getMonth() + "个月前";
        } else if (currentTime.getDate() > ago.getDate() && currentTime.getDate() - ago.getDate() > 7) {
            return (currentTime.getDate() - ago.getDate()) / 7 + "周前";
        } else if (currentTime.getDate() > ago.getDate()) {
            return currentTime.getDate() - ago.getDate() + "天前";
        } else {
            // An hour the same as now or later gives "刚刚" (just now).
            return currentTime.getHours() > ago.getHours() ? currentTime.getHours() - ago.getHours() + "小时前" : "刚刚";
        }
    }
}
