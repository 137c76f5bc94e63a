/*
 * Lets Android rebuild Article$$Parcelable objects: createFromParcel hands the Parcel to its
 * reading constructor, and newArray allocates an empty typed array.
 */
package com.drarator.www.acegearneo.beans;

public final class Article$$Parcelable$Creator$$0 implements android.os.Parcelable.Creator<com.drarator.www.acegearneo.beans.Article$$Parcelable> {
  @Override
  public com.drarator.www.acegearneo.beans.Article$$Parcelable createFromParcel(android.os.Parcel parcel) {
    return new com.drarator.www.acegearneo.beans.Article$$Parcelable(parcel);
  }

  @Override
  public com.drarator.www.acegearneo.beans.Article$$Parcelable[] newArray(int size) {
    return new com.drarator.www.acegearneo.beans.Article$$Parcelable[size];
  }
}
