// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: the base of
// every answer WeChat sends back to the app's WXEntryActivity.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
