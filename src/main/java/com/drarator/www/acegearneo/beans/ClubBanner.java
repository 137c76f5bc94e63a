package com.drarator.www.acegearneo.beans;

/** A banner of the club hub: a picture and the club it opens. */
public class ClubBanner {
    public String bannerId;
    public String image;
    public String title;
    public String clubId;
}
