package com.drarator.www.acegearneo.beans.beansnew;

/**
 * A club's video: its cover and address.
 */
public class ClubVideo {
    int clubId;
    String cover;
    String url;

    public int getClubId() {
        return clubId;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
