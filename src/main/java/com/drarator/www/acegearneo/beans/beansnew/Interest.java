/*
 * Holds one channel or interest entry and lets it cross Android component boundaries as a
 * Parcelable. Only id and channelName are written and read, in that order, so imageURL, title,
 * relateId and channelImage are null or 0 on an instance rebuilt from a Parcel.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import android.os.Parcel;
import android.os.Parcelable;

public class Interest implements Parcelable {

    int id;
    String imageURL;
    String title;
    String channelName;
    int relateId;
    String channelImage;

    /**
     * The only constructor here builds from a Parcel, and it must read id and then channelName to
     * match writeToParcel.
     */
    protected Interest(Parcel in) {
        id = in.readInt();
        channelName = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes id and then channelName; adding a field here needs the same read at the same place in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(channelName);
    }
}
