/*
 * Holds one feed entry for display: a String feed type and post type, a title, an introduction,
 * images, tags, an optional video URL, the author's ListUserInfo and like counts, plus a position
 * and a relation id; it has only accessors.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class FeedVOList {

    /**
     * Kept as a String rather than the FeedType enum used by EventBanner.Content, so no conversion
     * or validation happens here.
     */
    String feedType;
    ArrayList<String> images;
    String introduction;
    LikeNumberVO likeNumberVO;
    /**
     * Backs two accessor pairs, getListUserInfo/setListUserInfo and getUserInfo/setUserInfo; both
     * read and write this same field, so a value set through either is seen by both.
     */
    ListUserInfo userInfo;
    int position;
    String postType;
    int relationId;
    ArrayList<String> tags;
    String title;
    String videoUrl;

    public String getFeedType() {
        return feedType;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getIntroduction() {
        return introduction;
    }

    public LikeNumberVO getLikeNumberVO() {
        return likeNumberVO;
    }

    public ListUserInfo getListUserInfo() {
        return userInfo;
    }

    public int getPosition() {
        return position;
    }

    public String getPostType() {
        return postType;
    }

    public int getRelationId() {
        return relationId;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public ListUserInfo getUserInfo() {
        return userInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLikeNumberVO(LikeNumberVO likeNumberVO) {
        this.likeNumberVO = likeNumberVO;
    }

    /**
     * Writes the same userInfo field as setUserInfo; whichever setter is called later wins.
     */
    public void setListUserInfo(ListUserInfo listUserInfo) {
        this.userInfo = listUserInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserInfo(ListUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
