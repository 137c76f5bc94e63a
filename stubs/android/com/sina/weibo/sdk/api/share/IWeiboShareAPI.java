// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: the share API handle.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    /**
     * Returns false when the request could not be handed to the Weibo client.
     */
    boolean sendRequest(Activity activity, BaseRequest request);

    /**
     * Passes the answer an intent carries to the handler; false when the intent carries none.
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
