package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

/**
 * The answers of a club's join form, sent as JSON with the join request: a free text and one item
 * per form field.
 */
public class ClubSignItems {
    String content;
    ArrayList<Event.SignupItems> signItems;

    public String getContent() {
        return content;
    }

    public ArrayList<Event.SignupItems> getSignItems() {
        return signItems;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSignItems(ArrayList<Event.SignupItems> signItems) {
        this.signItems = signItems;
    }
}
