package com.drarator.www.acegearneo.beans;

/**
 * One item of an event's media: a photo (type 0) at url, or a video at url with a cover picture.
 */
public class PhotoOrVideo {
    String url;
    String cover;
    int type;

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }
}
