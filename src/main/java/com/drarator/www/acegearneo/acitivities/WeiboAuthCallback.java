/*
 * Receives the result of a Weibo OAuth flow for LoginTransparentActivity. A completed flow is
 * parsed into a token, kept on the activity, and exchanged for a server login whose outcome
 * LoginResultSubscriber handles. An error or a cancel only shows a toast.
 */
package com.drarator.www.acegearneo.acitivities;

import android.os.Bundle;

import com.drarator.www.acegearneo.base.BaseApp;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The end of a Weibo sign-in: its uid and token sign in at the server, as Weibo's (platform "2"). */
class WeiboAuthCallback implements WeiboAuthListener {
    final LoginTransparentActivity activity;

    WeiboAuthCallback(LoginTransparentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // The parsed token is stored on the activity as well as used at once, so the activity can
        // still reach its uid and token afterwards.
        activity.weiboAccessToken = Oauth2AccessToken.parseAccessToken(values);
        // The request runs on the IO scheduler and its result arrives on the main thread, where
        // the subscriber can touch the activity's views.
        activity.apiService.ssoLogin(BaseApp.deviceId, activity.weiboAccessToken.getUid(), activity.weiboAccessToken.getToken(), "2")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResultSubscriber(activity));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onCancel() {
        BaseApp.showToast("取消登录");
    }
}
