/*
 * Holds one reply: its text, creation time, image urls, the id and type of what it relates to, and
 * its own id. The replying user's id, logo and name are copied inline rather than kept as a nested
 * user object. PostNew keeps a list of these in replyInfo.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class Reply {
    String contents;
    long createAt;
    /**
     * Image urls as plain strings; null until set, and the getter returns this same list.
     */
    ArrayList<String> images;
    /**
     * Read together with replyRelateType, which is a free-form string with no checked values; an
     * unset relateId reads 0.
     */
    int relateId;
    int replyId;
    String replyRelateType;
    int userId;
    String userLogo;
    String userName;

    public String getContents() {
        return contents;
    }

    public long getCreateAt() {
        return createAt;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getRelateId() {
        return relateId;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getReplyRelateType() {
        return replyRelateType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setReplyRelateType(String replyRelateType) {
        this.replyRelateType = replyRelateType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
