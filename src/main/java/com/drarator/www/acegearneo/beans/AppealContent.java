package com.drarator.www.acegearneo.beans;

import java.io.Serializable;

/**
 * One named entry of an equipment item's description (brand, series, or a row the owner added).
 * Serializable because EquipNeo, which holds a list of these, travels in an Intent.
 */
public class AppealContent implements Serializable {
    String name;
    String type;
    String value;
    String prescribedType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
