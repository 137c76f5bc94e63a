// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: the API
// handle the app talks to WeChat through.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Returns false when the request could not be handed to WeChat.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer from the intent that started the app's WXEntryActivity and hands it to
     * the handler; false when the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
