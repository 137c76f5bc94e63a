/*
 * Describes one post: its club, its author as a ListUserInfo, like numbers, timestamps, a post
 * type and related id and type, three content holders for long text, video and text, and a list of
 * replies. Nothing here chooses among the content holders; postType is a free String and any
 * holder can be null, so readers must check the one they use. All accessors store and return
 * references directly.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.beansnew.PostNew.PostTextInfo;

import java.util.ArrayList;

public class PostHot {
    ClubInfo clubInfo;
    String postType;
    int relateId;
    String relateType;
    long createAt;
    long updateAt;
    LikeNumberVO likeNumberVO;
    PostLongTextInfo postLongTextInfo;
    PostVideoInfo postVideoInfo;
    /**
     * Typed by the PostNew.PostTextInfo import, so this is the same text holder type that PostNew
     * uses.
     */
    PostTextInfo postTextInfo;
    ListUserInfo userInfo;
    /**
     * Replies are an ArrayList of Reply returned by reference, so adding to the result of
     * getReplyInfo changes this post's list.
     */
    ArrayList<Reply> replyInfo;

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public long getCreateAt() {
        return createAt;
    }

    public LikeNumberVO getLikeNumberVO() {
        return likeNumberVO;
    }

    public PostLongTextInfo getPostLongTextInfo() {
        return postLongTextInfo;
    }

    public PostTextInfo getPostTextInfo() {
        return postTextInfo;
    }

    public String getPostType() {
        return postType;
    }

    public PostVideoInfo getPostVideoInfo() {
        return postVideoInfo;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getRelateType() {
        return relateType;
    }

    public ArrayList<Reply> getReplyInfo() {
        return replyInfo;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public ListUserInfo getUserInfo() {
        return userInfo;
    }

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setLikeNumberVO(LikeNumberVO likeNumberVO) {
        this.likeNumberVO = likeNumberVO;
    }

    public void setPostLongTextInfo(PostLongTextInfo postLongTextInfo) {
        this.postLongTextInfo = postLongTextInfo;
    }

    public void setPostTextInfo(PostTextInfo postTextInfo) {
        this.postTextInfo = postTextInfo;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setPostVideoInfo(PostVideoInfo postVideoInfo) {
        this.postVideoInfo = postVideoInfo;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public void setReplyInfo(ArrayList<Reply> replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserInfo(ListUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
