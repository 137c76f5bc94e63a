/*
 * Holds one club photo's id, club id and address; the package-private fields are read and written
 * directly by Photo$$Parcelable when a photo goes through a Parcel.
 */
package com.drarator.www.acegearneo.beans;

/**
 * 俱乐部照片
 */
public class Photo {

    String photoId; // 照片ID
    String clubId;  // 俱乐部ID
    String url; // 照片地址

    /**
     * Photo$$Parcelable calls this to make the object it then fills from a Parcel.
     */
    public Photo() {
    }

    public Photo(String photoId, String clubId, String url) {
        this.photoId = photoId;
        this.clubId = clubId;
        this.url = url;
    }

    public String getClubId() {
        return clubId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getUrl() {
        return url;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
