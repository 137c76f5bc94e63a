/*
 * Event is a feed bean that Daily builds with Gson from "EVENT" feed bodies. It holds the hosting
 * club, a cover, start and end times, like state and count, a location and address, member avatars
 * and count, tags, name, service phone, state, summary, and the empty and soldOut flags. Most
 * fields have a getter and a setter. tags, empty and soldOut have getters only, so only code in
 * this package or reflection fills them.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class Event implements Feedable {
    Address address;
    int clubId;
    String clubLogo;
    String clubName;
    String cover;
    /**
     * startAt and endAt are plain longs, and nothing here checks that startAt comes before endAt.
     */
    long endAt;
    int eventId;
    /**
     * like and likeCount are separate fields. setLike leaves likeCount unchanged, so a caller that
     * toggles a like must update both.
     */
    boolean like;
    int likeCount;
    Location location;
    /**
     * Nothing ties memberAvatars to memberCount, so the list may be shorter than the count or
     * null.
     */
    ArrayList<String> memberAvatars;
    ArrayList<String> tags;
    int memberCount;
    String name;
    String servicePhone;
    long startAt;
    /**
     * state is stored as given, with no check against any fixed set of values.
     */
    String state;
    String summary;

    public Address getAddress() {
        return address;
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

    public String getCover() {
        return cover;
    }

    public long getEndAt() {
        return endAt;
    }

    public int getEventId() {
        return eventId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public Location getLocation() {
        return location;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ArrayList<String> getMemberAvatars() {
        return memberAvatars;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public long getStartAt() {
        return startAt;
    }

    public String getState() {
        return state;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isLike() {
        return like;
    }

    public void setAddress(Address address) {
        this.address = address;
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMemberAvatars(ArrayList<String> memberAvatars) {
        this.memberAvatars = memberAvatars;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** empty (no sign-up to show) and soldOut as the server says. */
    boolean empty;
    boolean soldOut;

    /**
     * Returns the server's empty flag, not whether any list in this event is empty.
     */
    public boolean isEmpty() {
        return empty;
    }

    public boolean isSoldOut() {
        return soldOut;
    }
}
