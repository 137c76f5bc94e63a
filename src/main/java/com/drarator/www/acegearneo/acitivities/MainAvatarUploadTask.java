package com.drarator.www.acegearneo.acitivities;

/** The avatar upload of the oldest home (MainActivity), which then rebuilds its "me" page. */
class MainAvatarUploadTask extends AvatarUploadTask {
    MainAvatarUploadTask(MainActivity activity) {
        super(activity::removeFourthTab);
    }
}
