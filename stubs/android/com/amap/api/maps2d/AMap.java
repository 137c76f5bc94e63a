// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.AMap): keeps the camera target and the
// markers it is given; draws no map, only the text of the last marker (title, snippet, position).
package com.amap.api.maps2d;

import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private LatLng cameraTarget;
    private float cameraZoom;
    private final List<Marker> markers = new ArrayList<>();
    private final TextView place;

    AMap(TextView place) {
        this.place = place;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.getTarget();
        cameraZoom = update.getZoom();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        place.setText(options.getTitle() + "\n" + options.getSnippet() + "\n"
                + options.getPosition().latitude + ", " + options.getPosition().longitude);
        return marker;
    }
}
