/*
 * Holds one point as two plain doubles. Nothing checks their ranges, so any value that is set,
 * even one out of range, is kept.
 */
package com.drarator.www.acegearneo.beans;

/**
 * A point on the map, in degrees.
 */
public class Location {
    double latitude;
    double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
