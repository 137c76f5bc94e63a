/*
 * Uploads a picture off the main thread. Then, on the main thread, it records the returned avatar
 * address on the stored user before running the done callback, so whatever done rebuilds reads the
 * new address. A failure travels from doInBackground to onPostExecute as a null result plus the
 * message kept in error.
 */
package com.drarator.www.acegearneo.acitivities;

import android.os.AsyncTask;

import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.FileReturn;
import com.drarator.www.acegearneo.beans.User;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;

/**
 * Uploads the picture at the given path as the user's avatar, stores the new avatar address and
 * rebuilds the "me" tab; a failure shows its message.
 */
class AvatarUploadTask extends AsyncTask<String, Void, FileReturn> {
    /** Rebuilds the tab that shows the avatar. */
    final Runnable done;
    /**
     * Written only when the upload throws, and shown by onPostExecute for the null result that
     * goes with it.
     */
    String error;

    AvatarUploadTask(MainWithBottomBarActivity activity) {
        this(activity::removeFourthTab);
    }

    AvatarUploadTask(Runnable done) {
        this.done = done;
    }

    @Override
    protected FileReturn doInBackground(String... paths) {
        User user = BaseApp.authInfo.getCurrentUser();
        try {
            // Blocks this worker thread until the single answer arrives; only paths[0] is sent,
            // and an error surfaces here as a RuntimeException.
            return ApiClient.getService().updateUserAvatar(BaseApp.deviceId, user.getAccessToken(),
                    RequestBody.create(MediaType.parse("image/jpeg"), new File(paths[0])), String.valueOf(user.getUserId()))
                    .toBlocking().first();
        } catch (RuntimeException e) {
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(FileReturn result) {
        if (result == null) {
            BaseApp.showToast(error);
            return;
        }
        User user = BaseApp.authInfo.getCurrentUser();
        user.avatar = new Gson().toJsonTree(result).getAsJsonObject().get("avatar").getAsString();
        BaseApp.authInfo.saveCurrentUser(user);
        done.run();
    }
}
