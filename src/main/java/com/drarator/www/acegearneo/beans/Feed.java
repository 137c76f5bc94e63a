package com.drarator.www.acegearneo.beans;

import com.b.a.m;

/**
 * A feed entry whose body Daily reads according to feedType.
 */
public class Feed {
    m body;
    String feedType;

    public m getBody() {
        return body;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setBody(m body) {
        this.body = body;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }
}
