package com.drarator.www.acegearneo.acitivities;

import android.content.SharedPreferences;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Device;

import rx.Subscriber;

/** Marks the first start done once the server knows the device, then goes on. */
class DeviceInitSubscriber extends Subscriber<Device> {
    final WelcomeActivity activity;

    DeviceInitSubscriber(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        BaseApp.showToast(e.getMessage());
        activity.goToMain();
    }

    @Override
    public void onNext(Device result) {
        // The device is known to the server now: later starts are no longer first starts.
        SharedPreferences.Editor editor = BaseApp.context.getSharedPreferences("DraraTorSetting", 0).edit();
        editor.putBoolean("is_first_start", false);
        editor.commit();
        BaseApp.authInfo.updateLocalStatus();
        activity.goToMain();
    }
}
