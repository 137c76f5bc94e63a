/*
 * Finishes a third-party sign-in for the transparent login screen. On success the user is saved
 * before LoginDoneEvent goes out, so listeners that read the stored user see the new login.
 */
package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.events.EventBus;
import com.drarator.www.acegearneo.events.LoginDoneEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rx.Subscriber;

/** A sign-in through another service answered: the user is stored and the overlay closes with OK. */
class LoginResultSubscriber extends Subscriber<User> {
    final LoginTransparentActivity activity;

    LoginResultSubscriber(LoginTransparentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // With a loading dialog, the failure shows in it as an error with only a title, and the
        // exception message is not shown; without one, the message becomes a toast.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.setTitleText("失败");
            activity.loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        } else {
            BaseApp.showToast(e.getMessage());
        }
    }

    @Override
    public void onNext(User user) {
        BaseApp.authInfo.saveCurrentUser(user);
        EventBus.getInstance().send(new LoginDoneEvent());
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.setResult(LoginTransparentActivity.RESULT_OK);
        activity.finish();
    }
}
