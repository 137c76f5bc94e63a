// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: the base of a request
// to the Weibo client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
