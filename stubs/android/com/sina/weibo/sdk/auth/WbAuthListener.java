// Stand-in for the Sina Weibo SDK (4.x API), which no registry serves: hears the end of a Weibo
// sign-in.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
