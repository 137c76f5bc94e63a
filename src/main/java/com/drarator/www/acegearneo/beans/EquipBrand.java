/*
 * Holds one brand entry and makes it Parcelable, so it can be passed between Android components.
 * writeToParcel writes four strings and two ints, and the protected constructor reads them back in
 * the same order: initial, background, name, logo, id, carTypeId. CREATOR calls that constructor,
 * which is the only one declared.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipBrand implements Parcelable {

    /**
     * Android looks up this public static final CREATOR field by name when unparceling, so it must
     * keep this name and signature.
     */
    public static final Creator<EquipBrand> CREATOR = new Creator<EquipBrand>() {
        @Override
        public EquipBrand createFromParcel(Parcel in) {
            return new EquipBrand(in);
        }

        @Override
        public EquipBrand[] newArray(int size) {
            return new EquipBrand[size];
        }
    };

    String initial;

    String background;

    String name;

    String logo;

    int id;

    int carTypeId;

    /**
     * Reads must follow writeToParcel's order exactly. Swapping the name and logo reads, for
     * example, would put the logo string into name with no error.
     */
    protected EquipBrand(Parcel in) {
        initial = in.readString();
        background = in.readString();
        name = in.readString();
        logo = in.readString();
        id = in.readInt();
        carTypeId = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors, which holds since only strings and ints
        // are written.
        return 0;
    }

    public String getBackground() {
        return background;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public int getId() {
        return id;
    }

    public String getInitial() {
        return initial;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Any field added later must be written here and read in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(initial);
        dest.writeString(background);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeInt(id);
        dest.writeInt(carTypeId);
    }
}
