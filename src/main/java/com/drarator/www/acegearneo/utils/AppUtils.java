package com.drarator.www.acegearneo.utils;

import android.content.Context;
import android.content.Intent;

import com.drarator.www.acegearneo.activities.LoginActivity;
import com.drarator.www.acegearneo.activities.PersonalDetailActivity;
import com.drarator.www.acegearneo.base.BaseApp;

import java.io.File;

/**
 * App-wide actions of the newer screens, on the program's own screens and flags.
 */
public class AppUtils {

    /** Opens the profile of userId, with its follow button. */
    public static Intent getUserDetailIntent(int userId, Context context) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    /** Opens the login screen from where no activity is at hand. */
    public static void startLogin() {
        Intent intent = new Intent(BaseApp.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getContext().startActivity(intent);
    }

    /** The login changed: the lists shown load again. */
    public static void onAccountChanged() {
        BaseApp.needRefresh = true;
    }

    /** Deletes the files of the app's cache folder. */
    public static void clearCache() {
        delete(BaseApp.getContext().getCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
            file.delete();
        }
    }

    /** The tab of the screen already shown was tapped: nothing changes. */
    public static void onTabClick() {
    }
}
