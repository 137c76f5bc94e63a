/*
 * Holds one main-hub banner with an id, a link, a background Image, a FeedType and a related id.
 * Setters store values as given with no checks, and feedType and background stay null until set.
 */
package com.drarator.www.acegearneo.beans;

public class MainHubBanner {
    int id;
    String link;
    Image background;
    /**
     * Because this field is typed as the FeedType enum, it can hold only one of the four constants
     * or null.
     */
    FeedType feedType;
    int relateId;

    public Image getBackground() {
        return background;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public int getRelateId() {
        return relateId;
    }

    public void setBackground(Image background) {
        this.background = background;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }
}
