package com.drarator.www.acegearneo.beans;

/** Whether the user follows the club ("true"/"false"). */
public class ClubFollowInfo {
    public String followed;
}
