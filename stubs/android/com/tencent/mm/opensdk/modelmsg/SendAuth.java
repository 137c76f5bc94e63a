// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: the sign-in
// request and its answer.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The answer to a sign-in: the code to exchange at the server, and the request's state. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
