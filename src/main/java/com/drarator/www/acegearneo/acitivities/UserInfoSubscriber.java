/*
 * Handles the user reloaded while WelcomeActivity starts. Success saves it as the current user;
 * failure saves nothing. Either way the activity moves on to main.
 */
package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.User;

import rx.Subscriber;

/** Stores the user that the splash reloaded (keeping its token), then goes on. */
class UserInfoSubscriber extends Subscriber<User> {
    final WelcomeActivity activity;

    UserInfoSubscriber(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.goToMain();
    }

    @Override
    public void onNext(User result) {
        // The stored user's token is copied onto the fetched user before saving, so the save keeps
        // the login; getCurrentUser must return a user here.
        result.accessToken = BaseApp.authInfo.getCurrentUser().getAccessToken();
        BaseApp.authInfo.saveCurrentUser(result);
        activity.goToMain();
    }
}
