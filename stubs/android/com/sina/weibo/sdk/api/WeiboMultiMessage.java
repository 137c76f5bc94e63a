// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: one share made of an
// optional text and an optional image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
