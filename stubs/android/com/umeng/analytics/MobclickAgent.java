// Stand-in for the Umeng analytics SDK (analytics are not reached here): logs the sign-ins it is
// given.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
        Log.d("MobclickAgent", "sign-in of " + userId);
    }
}
