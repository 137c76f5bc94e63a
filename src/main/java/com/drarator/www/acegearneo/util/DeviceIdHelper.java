/*
 * Returns the device's Android id from secure settings, read through the application context, so
 * callers need no Context.
 */
package com.drarator.www.acegearneo.util;

import android.provider.Settings;

import com.drarator.www.acegearneo.base.BaseApp;

public class DeviceIdHelper {

    /** The device's Android id. */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
