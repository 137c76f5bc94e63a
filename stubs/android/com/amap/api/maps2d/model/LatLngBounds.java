// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.LatLngBounds).
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMapException;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) throws AMapException {
        if (southwest == null || northeast == null || southwest.latitude > northeast.latitude) {
            throw new AMapException("invalid bounds");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
