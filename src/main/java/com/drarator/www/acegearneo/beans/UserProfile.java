/*
 * Mutable holder for one user's profile: display fields, a list of club strings, activity
 * counters, and two fields describing how the viewer relates to this user. Values pass through
 * getters and setters unchanged. identity can be read but has no setter.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class UserProfile {
    String avatar;
    /**
     * Club entries are plain strings; the getter hands out this list itself, so callers edit the
     * profile's own list.
     */
    ArrayList<String> clubs;
    /**
     * Counters are ints kept as given; the setters do not enforce non-negative values.
     */
    int commentCount;
    int equipCount;
    int eventCount;
    int followeeCount;
    int followerCount;
    /**
     * Gender is a bare int, and its setter accepts any value.
     */
    int gender;
    int likeCount;
    String nickname;
    int orderCount;
    int postCount;
    String province;
    String title;
    int userId;
    // the viewer's view of this user (PersonalDetailActivity, PersonalNeoActivity)
    String identity;
    /**
     * Unlike identity, follow has a setter, so callers can update it in place while identity stays
     * as it was read.
     */
    boolean follow;

    public String getAvatar() {
        return this.avatar;
    }

    public ArrayList<String> getClubs() {
        return this.clubs;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public int getEquipCount() {
        return this.equipCount;
    }

    public int getEventCount() {
        return this.eventCount;
    }

    public int getFolloweeCount() {
        return this.followeeCount;
    }

    public int getFollowerCount() {
        return this.followerCount;
    }

    public int getGender() {
        return this.gender;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getOrderCount() {
        return this.orderCount;
    }

    public int getPostCount() {
        return this.postCount;
    }

    public String getProvince() {
        return this.province;
    }

    public String getTitle() {
        return this.title;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClubs(ArrayList<String> clubs) {
        this.clubs = clubs;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setEquipCount(int equipCount) {
        this.equipCount = equipCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setFolloweeCount(int followeeCount) {
        this.followeeCount = followeeCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Gives read-only access to identity; no method in this class writes it.
     */
    public String getIdentity() {
        return identity;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
