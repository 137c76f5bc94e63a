// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves. WeChat is
// never installed here: registering succeeds, but every request is refused (sendReq gives false),
// so a sign-in or share ends as cancelled, with nothing sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(appId);
    }

    static class StandInWXAPI implements IWXAPI {
        String appId;

        StandInWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.d("WXAPI", "WeChat is not installed; request cancelled: " + req.getClass().getSimpleName());
            return false;
        }
    }
}
