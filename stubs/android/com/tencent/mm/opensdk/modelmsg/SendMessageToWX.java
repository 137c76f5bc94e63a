// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: the share
// request (scene 0 = chat, 1 = Timeline).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
