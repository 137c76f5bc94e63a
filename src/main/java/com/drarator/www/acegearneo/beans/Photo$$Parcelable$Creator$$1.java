/*
 * Rebuilds Photo$$Parcelable objects from a Parcel and makes arrays of them for Android's
 * Parcelable handling.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

public final class Photo$$Parcelable$Creator$$1 implements Parcelable.Creator<Photo$$Parcelable> {
    @Override
    public Photo$$Parcelable createFromParcel(Parcel parcel) {
        return new Photo$$Parcelable(parcel);
    }

    @Override
    public Photo$$Parcelable[] newArray(int size) {
        // Every slot of the new array starts out null.
        return new Photo$$Parcelable[size];
    }
}
