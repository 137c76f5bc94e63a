package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

/**
 * The body of a request to join a club: a message and the answers to the club's sign-up items.
 */
public class ClubSignItems {
    String content;
    ArrayList signItems;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSignItems(ArrayList signItems) {
        this.signItems = signItems;
    }
}
