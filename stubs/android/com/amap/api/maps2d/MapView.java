// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.MapView): a plain grey view that keeps
// the map state it is given and shows the place of its last marker as text, so screens that host
// a map run without the real SDK.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final TextView place = new TextView(getContext());
    private final AMap map = new AMap(place);

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.LTGRAY);
        place.setTextColor(Color.BLACK);
        place.setGravity(Gravity.CENTER);
        addView(place, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
