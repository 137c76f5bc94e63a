/*
 * Sends a named custom analytics event through the MAN service's default tracker. It first logs
 * each key and value of the built hit under the tag "customEvent".
 */
package com.drarator.www.acegearneo.util;

import android.util.Log;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

public class EventTracker {
    public static void sendCustomEvent(String eventName) {
        MANHitBuilders.MANCustomHitBuilder logBuilder = new MANHitBuilders.MANCustomHitBuilder(eventName);
        MANService manService = MANServiceProvider.getService();
        Map<String, String> map = logBuilder.build();
        for (String str : map.keySet()) {
            Log.d("customEvent", str + ":" + map.get(str));
        }
        // Sends a second build of the same builder, not the map that was logged.
        manService.getMANAnalytics().getDefaultTracker().send(logBuilder.build());
    }
}
