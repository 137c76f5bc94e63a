/*
 * Holds the keyword list as given; getKeywords returns that list itself, or null.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

/**
 * The keywords searched most.
 */
public class PopularSearch {
    ArrayList<String> keywords;

    public ArrayList<String> getKeywords() {
        return keywords;
    }
}
