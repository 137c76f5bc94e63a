// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: the base of
// every request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
