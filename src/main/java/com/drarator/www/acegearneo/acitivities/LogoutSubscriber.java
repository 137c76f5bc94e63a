/*
 * Completes a logout started from the settings screen; the base class has already switched the
 * dialog to its success text by the time done runs.
 */
package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DeleteReturn;
import com.drarator.www.acegearneo.events.EventBus;
import com.drarator.www.acegearneo.events.LogoutEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit.Response;

/** The server closed the session: the stored login is cleared and the settings screen closes. */
class LogoutSubscriber extends DialogSubscriber<Response<DeleteReturn>> {
    final SettingActivity activity;

    LogoutSubscriber(SettingActivity activity, SweetAlertDialog dialog, String waitText, String successText, String errorText) {
        super(dialog, waitText, successText, errorText);
        this.activity = activity;
    }

    @Override
    void done(Response<DeleteReturn> response) {
        // The stored login is cleared before LogoutEvent is sent, so listeners see the logged-out
        // state; the response body is not read.
        BaseApp.authInfo.logout();
        EventBus.getInstance().send(new LogoutEvent());
        dialog.dismiss();
        activity.setResult(SettingActivity.RESULT_OK);
        activity.finish();
    }
}
