/*
 * Holds an interest with its id, name, like flag, and lists of Image and Tag entries, exposed
 * through plain getters and setters. Both lists stay null until set, and the getters return the
 * stored lists themselves.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class InterestFull {
    String interestId;
    String name;
    /**
     * like is a primitive boolean, so it reads false until set.
     */
    boolean like;
    ArrayList<Image> images;
    ArrayList<Tag> tags;

    public ArrayList<Image> getImages() {
        return images;
    }

    public String getInterestId() {
        return interestId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public boolean isLike() {
        return like;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }
}
