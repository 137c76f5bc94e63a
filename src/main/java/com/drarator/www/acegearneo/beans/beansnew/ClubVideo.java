package com.drarator.www.acegearneo.beans.beansnew;

/**
 * A club's video: its cover and address.
 */
public class ClubVideo {
    int clubId;
    String cover;
    String url;
}
