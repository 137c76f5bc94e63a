// Stand-in for the Sina Weibo SDK (3.x API), which no registry serves: keeps the Weibo token in the
// app's shared preferences, in the same place as the 4.x keeper.
package com.sina.weibo.sdk.auth.sso;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        com.sina.weibo.sdk.auth.AccessTokenKeeper.writeAccessToken(context, token);
    }
}
