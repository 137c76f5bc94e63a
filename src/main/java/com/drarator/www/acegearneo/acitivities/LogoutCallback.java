/*
 * Handles the logout answer for MainActivity: the local login is cleared and LogoutEvent sent only
 * when the HTTP reply succeeded.
 */
package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DeleteReturn;
import com.drarator.www.acegearneo.events.EventBus;
import com.drarator.www.acegearneo.events.LogoutEvent;

import retrofit.Response;
import rx.Subscriber;

/** Ends the login once the server has closed the session, and tells the screens that show it. */
class LogoutCallback extends Subscriber<Response<DeleteReturn>> {
    final MainActivity activity;

    LogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(Response<DeleteReturn> response) {
        // A Response wrapper delivers non-2xx replies through onNext rather than onError, so the
        // status is checked here, and the local login is kept when the server refused.
        if (!response.isSuccess()) {
            BaseApp.showToast(response.message());
            return;
        }
        BaseApp.authInfo.logout();
        EventBus.getInstance().send(new LogoutEvent());
    }
}
