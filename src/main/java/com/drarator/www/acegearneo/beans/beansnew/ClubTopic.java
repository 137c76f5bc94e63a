package com.drarator.www.acegearneo.beans.beansnew;

/**
 * A topic of a club.
 */
public class ClubTopic {
    int topicId;
    String title;

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }
}
