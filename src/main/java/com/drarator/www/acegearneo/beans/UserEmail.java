/*
 * Holds an email record; its fields are package-private and have no accessors.
 */
package com.drarator.www.acegearneo.beans;

public class UserEmail {
    String email;
    int id;
    int userId;
    boolean verified;
}
