/*
 * Parcelable record for an equipment series, holding its name, logo, background, id, brand id and
 * car type id. writeToParcel and the protected constructor move the same six values in the same
 * order. CREATOR passes that constructor to Android when an instance is rebuilt from a Parcel.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipSerial implements Parcelable {

    int carTypeId;
    String name;
    String logo;
    String background;

    int id;
    int brandId;

    /**
     * The reads must follow the exact order writeToParcel uses: three strings, then brandId,
     * carTypeId and id. Swapping two reads would put values into the wrong fields.
     */
    protected EquipSerial(Parcel in) {
        background = in.readString();
        name = in.readString();
        logo = in.readString();
        brandId = in.readInt();
        carTypeId = in.readInt();
        id = in.readInt();

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(background);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeInt(brandId);
        dest.writeInt(carTypeId);
        dest.writeInt(id);
    }

    /**
     * The only constructor takes a Parcel, and this creator is how Android rebuilds instances from
     * one and sizes typed arrays of them.
     */
    public static final Creator<EquipSerial> CREATOR = new Creator<EquipSerial>() {
        @Override
        public EquipSerial createFromParcel(Parcel in) {
            return new EquipSerial(in);
        }

        @Override
        public EquipSerial[] newArray(int size) {
            return new EquipSerial[size];
        }
    };

    public String getBackground() {
        return background;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public int getId() {
        return id;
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

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
