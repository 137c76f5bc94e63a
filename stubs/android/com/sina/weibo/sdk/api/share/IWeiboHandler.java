// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: hears the Weibo
// client's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
