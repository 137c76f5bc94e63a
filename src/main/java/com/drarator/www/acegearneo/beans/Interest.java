/*
 * Parcelable interest entry with an id, a name, an image url and a like flag. An instance can be
 * rebuilt from a Parcel through CREATOR, built empty, or built from a Tag.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Interest implements Parcelable {
    String interestId;
    String name;
    String imageUrl;
    boolean like;

    /**
     * Reads the same three values writeToParcel writes, in the same order. imageUrl is not in the
     * parcel, so it stays null on the rebuilt copy.
     */
    protected Interest(Parcel in) {
        interestId = in.readString();
        name = in.readString();
        like = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interestId);
        dest.writeString(name);
        // like is written as byte 1 or 0, and the constructor reads any nonzero byte back as true.
        dest.writeByte((byte) (like ? 1 : 0));
    }

    public static final Creator<Interest> CREATOR = new Creator<Interest>() {
        @Override
        public Interest createFromParcel(Parcel in) {
            return new Interest(in);
        }

        @Override
        public Interest[] newArray(int size) {
            return new Interest[size];
        }
    };

    public Interest(){}

    /**
     * String concatenation turns the tag id into text, so a tag id of 42 gives interestId "42";
     * imageUrl and like keep their defaults.
     */
    public Interest(Tag tag){
        setInterestId(""+tag.getTagId());
        setName(tag.getName());
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInterestId() {
        return interestId;
    }

    public String getName() {
        return name;
    }

    public boolean isLike() {
        return like;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setName(String name) {
        this.name = name;
    }
}
