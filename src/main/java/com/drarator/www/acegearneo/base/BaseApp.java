package com.drarator.www.acegearneo.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

/**
 * Keeps the application context in a static field for code with no Context of its own.
 */
public class BaseApp extends Application {
    public static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext(){
        return context;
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
