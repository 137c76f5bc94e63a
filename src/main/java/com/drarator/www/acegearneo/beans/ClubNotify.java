/*
 * Holds a user's notification setting for one club: the club's id, name and cover, the user id,
 * and a rejectNotify flag, with a getter and setter for each and no checks.
 */
package com.drarator.www.acegearneo.beans;

public class ClubNotify {

    int clubId;
    String clubName;
    String clubCover;
    int userId;
    boolean rejectNotify;

    public String getClubCover() {
        return clubCover;
    }

    public int getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * False until setRejectNotify(true) is called.
     */
    public boolean isRejectNotify() {
        return rejectNotify;
    }

    public void setClubCover(String clubCover) {
        this.clubCover = clubCover;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setRejectNotify(boolean rejectNotify) {
        this.rejectNotify = rejectNotify;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
