package com.drarator.www.acegearneo.beans;

/**
 * No accessors, so these fields are reachable only from this package.
 */
public class UserPhone {
    int id;
    String phone;
    int userId;
    boolean verified;
}
