package com.drarator.www.acegearneo.beans.beansnew;

/**
 * The Weibo id bound to a user.
 */
public class WeiboAuth {
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
