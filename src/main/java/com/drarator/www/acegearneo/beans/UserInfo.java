/*
 * Holds a user's details as plain fields, each with a getter and setter. Nothing is derived or
 * checked, so values read back are the ones last set or read in.
 */
package com.drarator.www.acegearneo.beans;

/**
 * A user's public details, as the server sends them for profiles, follower lists and login.
 */
public class UserInfo {
    /**
     * userId reads as 0 until it is set.
     */
    int userId;
    String nickname;
    String avatar;
    String identity;
    /**
     * follow is false unless it is set, so a user whose follow state was never filled in shows as
     * not followed.
     */
    boolean follow;
    /**
     * The remaining text fields are null when they are not set.
     */
    String province;
    String gender;
    String title;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
