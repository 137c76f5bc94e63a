/*
 * Pairs a user id with a list of URL strings, with a getter and setter for each and no checks.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EquipAddPhoto {

    int userId;
    ArrayList<String> urls;

    /**
     * The stored list itself, or null if never set.
     */
    public ArrayList<String> getUrls() {
        return urls;
    }

    public int getUserId() {
        return userId;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
