// Stand-in for the Facebook SDK (sign-in and share services, not rebuilt): the share dialog. Facebook isn't
// installed here, so it can never show.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void show(ShareLinkContent content) {
    }
}
