// Stand-in for the Alibaba Mobile Analytics (MAN) SDK, which no registry serves: the tracker that
// receives hits. It only logs them.
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public class MANTracker {
    public void send(Map<String, String> hit) {
        Log.d(MANAnalytics.TAG, "hit " + hit);
    }
}
