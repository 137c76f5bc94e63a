/*
 * Holds one club member as six package-private strings, each set only through the full constructor
 * or its setter. listClubMembers in DraraTorApi returns lists of these.
 */
package com.drarator.www.acegearneo.beans;

public class ClubMember {

    String clubMemberId;
    String clubId;
    String nickname;
    String avatar;
    String introduction;
    String memberClass;

    /**
     * Takes all six values in field order; there is no empty constructor, so every instance starts
     * with whatever values are passed here, nulls included.
     */
    public ClubMember(String clubMemberId, String clubId, String nickname, String avatar, String introduction, String memberClass) {
        this.clubMemberId = clubMemberId;
        this.clubId = clubId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.introduction = introduction;
        this.memberClass = memberClass;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClubId() {
        return clubId;
    }

    public String getClubMemberId() {
        return clubMemberId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMemberClass() {
        return memberClass;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setClubMemberId(String clubMemberId) {
        this.clubMemberId = clubMemberId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMemberClass(String memberClass) {
        this.memberClass = memberClass;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
