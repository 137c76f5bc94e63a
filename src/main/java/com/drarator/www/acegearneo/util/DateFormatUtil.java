package com.drarator.www.acegearneo.util;

import com.drarator.www.acegearneo.utils.DateUtil;

/**
 * The date header of the older daily lists, whose dates are epoch milliseconds as a string.
 */
public class DateFormatUtil {

    public static String formatDate(String millis) {
        return DateUtil.formatDate(Long.parseLong(millis));
    }
}
