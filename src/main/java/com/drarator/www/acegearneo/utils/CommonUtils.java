package com.drarator.www.acegearneo.utils;

import java.util.regex.Pattern;

public class CommonUtils {

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
