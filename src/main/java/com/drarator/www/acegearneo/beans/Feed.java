/*
 * Feed is one raw feed entry: a type string and an unparsed JSON body. Daily reads the type to
 * decide whether to map the body into a Post or an Event.
 */
package com.drarator.www.acegearneo.beans;

import com.google.gson.JsonObject;

public class Feed {
    JsonObject body;
    String feedType;

    public JsonObject getBody() {
        return body;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setBody(JsonObject body) {
        this.body = body;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }
}
