/*
 * Describes one drawer entry: name, icon resource, login flag, an ItemType, and optional fragment
 * class, Intent and club list. Each field has its own setter, and nothing checks that the field
 * matching the chosen type is set, so an entry may have a type and no matching value.
 */
package com.drarator.www.acegearneo.beans;

import android.content.Intent;

import java.util.ArrayList;

public class DrawerListItem {

    /**
     * A raw Class, so any class can be stored and no type is checked here.
     */
    Class fragmentClass;

    Intent intent;

    int iconRes;

    String name;

    boolean needLoginAuth;

    ArrayList<Club> clubs;

    public ArrayList<Club> getClubs() {
        return clubs;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null until setType is called, so callers switching on it must handle that case.
     */
    public ItemType getType() {
        return type;
    }

    public boolean isNeedLoginAuth() {
        return needLoginAuth;
    }

    public void setClubs(ArrayList<Club> clubs) {
        this.clubs = clubs;
    }

    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedLoginAuth(boolean needLoginAuth) {
        this.needLoginAuth = needLoginAuth;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    /**
     * Declared after the accessors but still an ordinary instance field.
     */
    ItemType type;
    /**
     * Its three constants are FRAG, INTENT and CLUBs, spelled as shown.
     */
    public static enum ItemType {
        FRAG, INTENT, CLUBs
    }

}
