// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves. The Weibo client is
// never installed here: sendRequest gives false and answers the share as cancelled, the way the
// client answers, by a new intent to the sending activity (read back by handleWeiboResponse).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WeiboShareSDK {
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";
    static final int ERR_CANCEL = 1;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInShareAPI(appKey);
    }

    static class StandInShareAPI implements IWeiboShareAPI {
        final String appKey;

        StandInShareAPI(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            Log.d("WeiboShareSDK", "Weibo is not installed; share cancelled");
            Intent answer = new Intent(activity, activity.getClass());
            answer.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra(EXTRA_ERR_CODE, ERR_CANCEL);
            answer.putExtra(EXTRA_ERR_MSG, "Weibo is not installed");
            answer.putExtra(EXTRA_TRANSACTION, request.transaction);
            activity.startActivity(answer);
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_CANCEL);
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
