// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
