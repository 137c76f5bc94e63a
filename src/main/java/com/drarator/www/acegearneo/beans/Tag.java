package com.drarator.www.acegearneo.beans;

/**
 * A tag that posts, topics and interests carry, found by name.
 */
public class Tag {
    int tagId;
    String name;

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }
}
