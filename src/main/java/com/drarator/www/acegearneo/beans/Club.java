/*
 * Club is a bean that can sit in a feed list as a Feedable and pass between Android components as
 * a Parcelable. Three constructors fill only a name, an id or a logo, so the other fields start at
 * Java defaults until setters run. Five fields go into a Parcel: name, id, logo, background and
 * cover, in that order. toJson turns all non-transient fields into JSON with Gson. The instance
 * methods build requests through ApiClient.getService() from this club's id and BaseApp.deviceId,
 * and the static ones do the same for lists of clubs.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Club implements Feedable, Parcelable {
    String address;
    String background;
    int clubId;
    String clubLogo;
    String clubName;
    String cover;
    String info;
    String logo;
    boolean member;
    boolean register;

    public Club() { }

    public Club(String clubName, int clubId) {
        this.clubName = clubName;
        this.clubId = clubId;
    }

    public Club(String clubName) {
        this.clubName = clubName;
    }

    // The oldest version's club: made from an article's club, its introduction, follow state and lists.
    public Club(String clubId, String clubLogo, String clubName) {
        // A null id becomes 0. Any other string must parse as a decimal int, or Integer.parseInt
        // throws NumberFormatException: "42" gives 42, while "" or "4a" throws.
        this.clubId = clubId == null ? 0 : Integer.parseInt(clubId);
        this.clubLogo = clubLogo;
        this.clubName = clubName;
    }

    /**
     * Returns the same info field as getInfo.
     */
    public String getIntroduction() {
        return info;
    }

    /**
     * Needs a signed-in user, because a null result from getCurrentUser throws
     * NullPointerException at getAccessToken. The user's token and id and this club's id are
     * passed as strings, so clubId 7 goes out as "7".
     */
    public rx.Observable<ClubFollowInfo> getClubFollowInfo() {
        User user = com.drarator.www.acegearneo.base.BaseApp.authInfo.getCurrentUser();
        return com.drarator.www.acegearneo.api.ApiClient.getService().userGetClubFollowInfo(com.drarator.www.acegearneo.base.BaseApp.deviceId,
                user.getAccessToken(), String.valueOf(user.getUserId()), String.valueOf(clubId));
    }

    /**
     * Only the device id and the club id are passed here, with no user token, unlike
     * getClubFollowInfo.
     */
    public rx.Observable<java.util.List<Article>> listClubArticles() {
        return com.drarator.www.acegearneo.api.ApiClient.getService().listClubArticles(com.drarator.www.acegearneo.base.BaseApp.deviceId, String.valueOf(clubId));
    }

    public rx.Observable<java.util.List<ClubMember>> listClubMembers() {
        return com.drarator.www.acegearneo.api.ApiClient.getService().listClubMembers(com.drarator.www.acegearneo.base.BaseApp.deviceId, String.valueOf(clubId));
    }

    /**
     * Reads in the exact order writeToParcel writes: name, id, logo, background, cover. address,
     * clubLogo, info, member, register and checked are not carried, so they come back as null,
     * false or 0.
     */
    protected Club(Parcel in) {
        clubName = in.readString();
        clubId = in.readInt();
        logo = in.readString();
        background = in.readString();
        cover = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild a Club, or an array of them, from a Parcel.
     */
    public static final Creator<Club> CREATOR = new Creator<Club>() {
        @Override
        public Club createFromParcel(Parcel in) {
            return new Club(in);
        }

        @Override
        public Club[] newArray(int size) {
            return new Club[size];
        }
    };

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Parcelable.Creator<Club> getCREATOR() {
        return CREATOR;
    }

    public String getAddress() {
        return address;
    }

    public String getBackground() {
        return background;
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

    public String getInfo() {
        return info;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isRegister() {
        return register;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackground(String background) {
        this.background = background;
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

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with Club(Parcel). Adding, removing or swapping a
        // write without changing the reader shifts every later field.
        dest.writeString(clubName);
        dest.writeInt(clubId);
        dest.writeString(logo);
        dest.writeString(background);
        dest.writeString(cover);
    }

    /** Picked in a list (PickPostClubActivity); kept on the screen only, not sent or parcelled. */
    transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The club as JSON, as the oldest version's screens pass it (extra "clubJson"). */
    public String toJson() {
        // A new Gson is built on every call. Gson skips transient fields by default, so checked is
        // left out of the JSON.
        return new com.google.gson.Gson().toJson(this);
    }

    /** A page of the club directory (oldest version). */
    public static rx.Observable<java.util.List<Club>> listClubs(String offset, String size) {
        // offset and size are passed on as strings without any change or check.
        return com.drarator.www.acegearneo.api.ApiClient.getService().listClubs(com.drarator.www.acegearneo.base.BaseApp.deviceId, offset, size);
    }

    public static rx.Observable<java.util.List<Club>> listSponsorClubs() {
        return com.drarator.www.acegearneo.api.ApiClient.getService().listSponsorClubs(com.drarator.www.acegearneo.base.BaseApp.deviceId);
    }
}
