// Stand-in for the JPush push SDK (a push service, not rebuilt): no message is ever pushed; it only
// keeps whether the user stopped push, in the app's preferences.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, 0).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("stopped", true).commit();
    }

    public static void resumePush(Context context) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("stopped", false).commit();
    }
}
