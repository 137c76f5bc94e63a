package com.drarator.www.acegearneo.beans;

/** Answer to following a club. */
public class FollowClubReturn {
    public String clubId;
    public String userId;
}
