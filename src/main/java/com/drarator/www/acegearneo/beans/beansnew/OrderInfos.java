/*
 * Mirrors OrderInfo field for field except that startTime and endTime are Strings, so times are
 * kept in whatever text form they were set with and no parsing or ordering check happens here.
 * Every accessor reads or writes one field directly, and unset values read 0 or null.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class OrderInfos {


    int clubId;
    String clubName;
    String coverImg;
    /**
     * No format is imposed, so null or any text is stored as given; callers comparing these times
     * must parse them first.
     */
    String endTime;
    String startTime;
    String nickname;
    int userId;
    String phone;
    String avatar;
    String clubLogo;

    public String getAvatar() {
        return avatar;
    }

    public int getClubId() {
        return clubId;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
