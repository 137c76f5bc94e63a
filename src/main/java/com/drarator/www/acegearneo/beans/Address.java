package com.drarator.www.acegearneo.beans;

/**
 * Where an event or a club is: the province and the street address.
 */
public class Address {
    String province;
    String address;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
