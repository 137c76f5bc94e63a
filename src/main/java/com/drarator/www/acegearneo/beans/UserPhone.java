package com.drarator.www.acegearneo.beans;

/**
 * Only the phone has an accessor; the other fields are reachable only from this package.
 */
public class UserPhone {
    int id;
    String phone;
    int userId;
    boolean verified;

    public String getPhone() {
        return phone;
    }
}
