package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.User;

import rx.Subscriber;

/** The server took the new nickname: the stored user (with its token) is updated and the screen closes with OK. */
class NicknameCallback extends Subscriber<User> {
    final ChangeNickNameActivity activity;

    NicknameCallback(ChangeNickNameActivity activity) {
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
    public void onNext(User user) {
        user.accessToken = BaseApp.authInfo.getCurrentUser().getAccessToken();
        BaseApp.authInfo.saveCurrentUser(user);
        BaseApp.showToast("修改成功");
        activity.setResult(ChangeNickNameActivity.RESULT_OK);
        activity.finish();
    }
}
