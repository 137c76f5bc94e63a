/*
 * Wraps a list of ItemOrder entries, storing and returning the same ArrayList reference without
 * copying.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class OrderList {
    ArrayList<ItemOrder> content;

    public ArrayList<ItemOrder> getContent() {
        return content;
    }

    public void setContent(ArrayList<ItemOrder> content) {
        this.content = content;
    }
}
