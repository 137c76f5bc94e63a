/*
 * Parcelable entry for a featured item, holding six strings (id, title, two footer lines, url and
 * type) and four ints (picks id, width, height and related id). writeToParcel and the protected
 * Parcel constructor move all ten fields in one fixed order, and CREATOR lets Android rebuild
 * instances from a Parcel. A public no-argument constructor also allows building an empty one and
 * filling it through setters.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class HotPush implements Parcelable {
    String id;
    String title;
    String foot1;
    String foot2;
    String url;
    String type;
    int picksId;
    int width;
    int height;
    int relateId;

    /**
     * The order must match writeToParcel exactly: the six strings first, then picksId, width,
     * height and relateId. A reordered read puts values into the wrong fields.
     */
    protected HotPush(Parcel in) {
        id = in.readString();
        title = in.readString();
        foot1 = in.readString();
        foot2 = in.readString();
        url = in.readString();
        type = in.readString();
        picksId = in.readInt();
        width = in.readInt();
        height = in.readInt();
        relateId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(foot1);
        dest.writeString(foot2);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeInt(picksId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(relateId);
    }

    /**
     * Android calls createFromParcel to rebuild a HotPush and newArray to size typed arrays of
     * them.
     */
    public static final Creator<HotPush> CREATOR = new Creator<HotPush>() {
        @Override
        public HotPush createFromParcel(Parcel in) {
            return new HotPush(in);
        }

        @Override
        public HotPush[] newArray(int size) {
            return new HotPush[size];
        }
    };

    public String getFoot1() {
        return foot1;
    }

    public String getFoot2() {
        return foot2;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public int getPicksId() {
        return picksId;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Leaves every string null and every int 0 until the setters run.
     */
    public HotPush() {
    }

    public void setFoot1(String foot1) {
        this.foot1 = foot1;
    }

    public void setFoot2(String foot2) {
        this.foot2 = foot2;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicksId(int picksId) {
        this.picksId = picksId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
