package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One piece of a post, reply or description: type is TEXT, IMAGE, VIDEO, COVER or TITLE, content is
 * the text or the URL, pos its place, and extra a JSON string of further details.
 */
public class Content implements Parcelable {
    String type;
    String content;
    String pos;
    String extra;

    public Content() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.pos);
        dest.writeString(this.extra);
    }

    protected Content(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.pos = in.readString();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
