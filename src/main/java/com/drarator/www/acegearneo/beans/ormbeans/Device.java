/*
 * Carries one device's id, registration ID, alias and binded flag, with a full constructor and a
 * no-argument one that leaves the strings null and binded false; the accessors read and write the
 * fields directly.
 */
package com.drarator.www.acegearneo.beans.ormbeans;

public class Device {
    String deviceId;
    String registrationID;
    String alias;
    boolean binded;

    public Device(){}
    /**
     * Takes the values in field order and keeps nulls as given; nothing is validated.
     */
    public Device(String deviceId, String registrationID, String alias, boolean binded) {
        this.deviceId = deviceId;
        this.registrationID = registrationID;
        this.alias = alias;
        this.binded = binded;
    }

    public String getAlias() {
        return alias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
