// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: a share of one message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
