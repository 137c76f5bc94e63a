package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.events.EventBus;
import com.drarator.www.acegearneo.events.LoginDoneEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The phone login answered: the user is stored as logged in, and the login screen closes with OK. */
class LoginSubscriber extends DialogSubscriber<User> {
    final LoginActivity activity;

    LoginSubscriber(LoginActivity activity, SweetAlertDialog dialog, String waitText, String successText, String errorText) {
        super(dialog, waitText, successText, errorText);
        this.activity = activity;
    }

    @Override
    void done(User user) {
        BaseApp.authInfo.saveCurrentUser(user);
        EventBus.getInstance().send(new LoginDoneEvent());
        dialog.dismiss();
        activity.setResult(LoginActivity.RESULT_OK);
        activity.finish();
    }
}
