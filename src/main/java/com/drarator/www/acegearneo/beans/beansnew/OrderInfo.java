/*
 * Holds a club's id, name, logo and cover image, a start and end time as longs, and a user's id,
 * nickname, phone and avatar. Each getter returns its field and each setter overwrites it with no
 * validation, so endTime is never checked to come after startTime.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class OrderInfo {


    int clubId;
    String clubName;
    String coverImg;
    /**
     * Times are longs here while OrderInfos keeps the same pair as Strings, so values cannot move
     * between the two classes without conversion.
     */
    long endTime;
    long startTime;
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

    public long getEndTime() {
        return endTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public long getStartTime() {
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
