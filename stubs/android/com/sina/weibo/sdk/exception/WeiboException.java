// Stand-in for the Sina Weibo SDK, which no registry serves: an error reported by the SDK.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }
}
