/*
 * Wraps a Photo so it can travel in an Android Parcel: writeToParcel writes a presence marker and
 * then the three fields, and the Parcel constructor reads them back in the same order.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Photo$$Parcelable implements Parcelable, ParcelWrapper<Photo> {
    /**
     * Android looks this static field up by name to recreate the object, so it must stay public
     * and non-null.
     */
    public static final Photo$$Parcelable$Creator$$1 CREATOR;
    private Photo photo$$0;

    static {
        CREATOR = new Photo$$Parcelable$Creator$$1();
    }

    public Photo$$Parcelable(Photo photo) {
        this.photo$$0 = photo;
    }

    public Photo$$Parcelable(Parcel parcel) {
        Photo photo;
        // A marker of -1 means a null Photo; any other marker means three strings follow.
        if (parcel.readInt() == -1) {
            photo = null;
        } else {
            photo = this.readcom_drarator_www_acegearneo_beans_Photo(parcel);
        }
        this.photo$$0 = photo;
    }

    /**
     * Must read photoId, clubId and url in the same order the write method writes them; swapping
     * two lines would put each value in the wrong field.
     */
    private Photo readcom_drarator_www_acegearneo_beans_Photo(Parcel parcel) {
        Photo photo = new Photo();
        photo.photoId = parcel.readString();
        photo.clubId = parcel.readString();
        photo.url = parcel.readString();
        return photo;
    }

    private void writecom_drarator_www_acegearneo_beans_Photo(Photo photo, Parcel parcel, int flags) {
        parcel.writeString(photo.photoId);
        parcel.writeString(photo.clubId);
        parcel.writeString(photo.url);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public Photo getParcel() {
        return this.photo$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (this.photo$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writecom_drarator_www_acegearneo_beans_Photo(this.photo$$0, parcel, flags);
        }
    }
}
