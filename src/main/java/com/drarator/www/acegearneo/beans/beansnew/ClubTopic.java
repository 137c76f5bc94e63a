package com.drarator.www.acegearneo.beans.beansnew;

/**
 * A topic of a club.
 */
public class ClubTopic {
    int topicId;
    String title;
}
