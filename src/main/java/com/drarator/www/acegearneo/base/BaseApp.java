package com.drarator.www.acegearneo.base;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.drarator.www.acegearneo.beans.AuthInfo;

/**
 * Keeps the application context in a static field for code with no Context of its own.
 */
public class BaseApp extends Application {
    public static Context context;
    /** The device's id, sent with the calls that name the device (also read as clientId and app). */
    public static String deviceId;
    /** Set when the login changed and the lists shown must load again (also loginChanged, loginStateChanged). */
    public static boolean needRefresh;
    /** The oldest version's login state (also userManager, authManager, session); the splash sets it. */
    public static AuthInfo authInfo;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext(){
        return context;
    }

    /** A short toast on the application context (also called showMessage). */
    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        MANService manService= MANServiceProvider.getService();
        manService.getMANAnalytics().turnOnDebug();
        manService.getMANAnalytics().init(this, getApplicationContext());
    }
}
