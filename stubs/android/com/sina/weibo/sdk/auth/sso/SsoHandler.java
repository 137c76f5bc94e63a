// Stand-in for the Sina Weibo SDK (3.x and 4.x API), which no registry serves. The Weibo client is
// never installed here, so every sign-in answers "cancelled" at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public SsoHandler(Activity activity) {
        this(activity, null);
    }

    public void authorize(WeiboAuthListener listener) {
        Log.d("SsoHandler", "Weibo is not installed; sign-in cancelled");
        listener.onCancel();
    }

    public void authorize(WbAuthListener listener) {
        Log.d("SsoHandler", "Weibo is not installed; sign-in cancelled");
        listener.cancel();
    }

    /**
     * No sign-in is ever pending, so results passed on here are ignored.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
