/*
 * Holds an id, an email and two phone numbers, with no accessors at all.
 */
package com.drarator.www.acegearneo.beans;

public class Contact {
    int id;
    String email;
    String mobilePhone;
    String telephone;
}
