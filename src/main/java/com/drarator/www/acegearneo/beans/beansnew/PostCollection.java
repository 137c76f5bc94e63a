/*
 * Pairs a PostNew body with a feed kind held as a plain String and an int relateId, all stored and
 * returned as given.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class PostCollection {


    PostNew body;
    String feedEnum;
    int relateId;

    public PostNew getBody() {
        return body;
    }

    public String getFeedEnum() {
        return feedEnum;
    }

    public int getRelateId() {
        return relateId;
    }

    public void setBody(PostNew body) {
        this.body = body;
    }

    public void setFeedEnum(String feedEnum) {
        this.feedEnum = feedEnum;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }
}
