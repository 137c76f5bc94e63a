package com.drarator.www.acegearneo.beans;

/**
 * One comment on an album photo, as PhotoCommentsListActivity lists it.
 */
public class PhotoComment {
    String content;
    long createAt;

    public String getContent() {
        return content;
    }

    public long getCreateAt() {
        return createAt;
    }
}
