package com.drarator.www.acegearneo.beans;

/**
 * Body of the call that replaces an equipment item's background: the new picture's URL.
 */
public class EquipBg {
    String background;

    public void setBackground(String background) {
        this.background = background;
    }
}
