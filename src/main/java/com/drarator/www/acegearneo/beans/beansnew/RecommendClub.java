/*
 * Wraps a list of Interest entries in a content field; the list is returned and replaced as a
 * whole, never copied.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class RecommendClub {
    ArrayList<Interest> content;

    public ArrayList<Interest> getContent() {
        return content;
    }

    public void setContent(ArrayList<Interest> content) {
        this.content = content;
    }
}
