// Stand-in for the Sina Weibo SDK (4.x API), which no registry serves: keeps the Weibo token in the
// app's shared preferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {
    static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        editor.apply();
    }
}
