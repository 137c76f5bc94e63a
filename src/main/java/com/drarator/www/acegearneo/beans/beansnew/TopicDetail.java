/*
 * Holds one topic's detail: a background, information text, tags, a title and a list of FeedVOList
 * entries. Everything is read and replaced through direct accessors with no copying.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class TopicDetail {
    String background;
    /**
     * The getter returns this same list, so a caller's changes are seen by everyone holding this
     * TopicDetail.
     */
    ArrayList<FeedVOList> feedVOList;
    String information;
    ArrayList<String> tags;
    String title;

    public String getBackground() {
        return background;
    }

    public ArrayList<FeedVOList> getFeedVOList() {
        return feedVOList;
    }

    public String getInformation() {
        return information;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setFeedVOList(ArrayList<FeedVOList> feedVOList) {
        this.feedVOList = feedVOList;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
