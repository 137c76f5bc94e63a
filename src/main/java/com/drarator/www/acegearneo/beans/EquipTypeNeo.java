package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An equipment type of the newer catalogue (type, then brand, then series). current marks the type
 * a list shows as selected; it is not sent by the server.
 */
public class EquipTypeNeo implements Parcelable {
    int id;
    String name;
    String logo;
    boolean current;

    protected EquipTypeNeo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        logo = in.readString();
        current = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeByte((byte) (current ? 1 : 0));
    }

    public static final Creator<EquipTypeNeo> CREATOR = new Creator<EquipTypeNeo>() {
        @Override
        public EquipTypeNeo createFromParcel(Parcel in) {
            return new EquipTypeNeo(in);
        }

        @Override
        public EquipTypeNeo[] newArray(int size) {
            return new EquipTypeNeo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
