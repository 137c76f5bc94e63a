/*
 * ClubProfile holds a club's profile as plain fields with getters and setters: an address, a
 * contact, two ids, a text info, and an introduction made of a list of Content items.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class ClubProfile {
    Address address;
    int clubId;
    Contact contact;
    int id;
    String info;
    ArrayList<Content> introduction;

    public Address getAddress() {
        return address;
    }

    public int getClubId() {
        return clubId;
    }

    public Contact getContact() {
        return contact;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the list itself, not a copy, so a caller that edits it also changes this profile.
     */
    public ArrayList<Content> getIntroduction() {
        return introduction;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIntroduction(ArrayList<Content> introduction) {
        this.introduction = introduction;
    }
}
