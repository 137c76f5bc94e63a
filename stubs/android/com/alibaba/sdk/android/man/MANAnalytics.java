// Stand-in for the Alibaba Mobile Analytics (MAN) SDK, which no registry serves: the analytics
// object. Nothing is sent anywhere; calls are only logged.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MANAnalytics {
    static final String TAG = "MANAnalytics";
    private final MANTracker defaultTracker = new MANTracker();
    boolean debug;

    public void turnOnDebug() {
        debug = true;
        Log.d(TAG, "debug on");
    }

    public void init(Application application, Context context) {
        Log.d(TAG, "init " + application.getClass().getName());
    }

    public MANTracker getDefaultTracker() {
        return defaultTracker;
    }
}
