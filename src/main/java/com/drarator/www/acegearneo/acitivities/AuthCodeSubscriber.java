package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.CodeReturn;

import rx.Subscriber;

/** The server sent the login code to the phone: the user is told so. */
class AuthCodeSubscriber extends Subscriber<CodeReturn> {
    final LoginActivity activity;

    AuthCodeSubscriber(LoginActivity activity) {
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
    public void onNext(CodeReturn codeReturn) {
        BaseApp.showToast("验证码已发送");
    }
}
