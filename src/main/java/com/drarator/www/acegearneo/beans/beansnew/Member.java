/*
 * Holds a member's identity, user and club ids, nickname, avatar, rank, title and two flags. Every
 * accessor reads or writes exactly one field, so anything never set reads 0, false or null.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.Feedable;

/**
 * Implements Feedable, so a Member can be passed wherever a Feedable is expected.
 */
public class Member implements Feedable {

    String identity;
    int userId;
    String nickname;
    String avatar;
    int clubId;
    String rank;
    String title;
    boolean hasEquip;
    boolean follow;

    public String getAvatar() {
        return avatar;
    }

    public int getClubId() {
        return clubId;
    }

    public String getIdentity() {
        return identity;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Boolean getters use the is prefix, giving isFollow and isHasEquip rather than getFollow and
     * getHasEquip.
     */
    public boolean isFollow() {
        return follow;
    }

    public boolean isHasEquip() {
        return hasEquip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setHasEquip(boolean hasEquip) {
        this.hasEquip = hasEquip;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
