/*
 * Holds a named, typed list of EquipBrand entries. The three-argument constructor sets all three
 * fields at once, while the empty constructor leaves the list and name null and the type 0 until
 * the setters run.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EquipBrandListBean {
    private ArrayList<EquipBrand> mEquipBrands;
    private String mName;
    private int mType;

    public EquipBrandListBean(){

    }


    public EquipBrandListBean(String name, int type, ArrayList<EquipBrand> list) {
        super();
        this.mName = name;
        this.mType = type;
        // The list is stored by reference, so later changes the caller makes to that list show up
        // through getEquipBrands.
        this.mEquipBrands = list;
    }

    public ArrayList<EquipBrand> getEquipBrands() {
        return mEquipBrands;
    }

    public String getmName() {
        return mName;
    }

    public int getmType() {
        return mType;
    }

    public void setEquipBrands(ArrayList<EquipBrand> equipBrands) {
        this.mEquipBrands = equipBrands;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
