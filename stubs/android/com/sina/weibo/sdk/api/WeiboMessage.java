// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: a one-object message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public WebpageObject mediaObject;
}
