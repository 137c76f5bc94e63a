package com.drarator.www.acegearneo.beans.beansnew;

/**
 * The club a post or an event belongs to, as the server nests it.
 */
public class ClubInfo {
    int clubId;
    String clubName;
}
