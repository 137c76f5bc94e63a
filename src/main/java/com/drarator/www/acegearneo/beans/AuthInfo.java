/*
 * Tracks login state as a status number plus the current User, rebuilt from SharedPreferences
 * flags and the user that User stores. updateLocalStatus derives the status, and init,
 * saveCurrentUser and logout each end by calling it. init also fixes BaseApp.deviceId, which the
 * API calls send as x-device.
 */
package com.drarator.www.acegearneo.beans;

import android.content.SharedPreferences;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.util.DeviceIdHelper;

public class AuthInfo {

    /**
     * Set by updateLocalStatus: 0 while is_first_start reads true, 1 when not logged in or no
     * stored user is found, 2 when a stored user was loaded.
     */
    private int authStatus = 0;
    private User currentUser;

    public int getAuthStatus() {
        return authStatus;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void init() {
        // The device id is set before the status is computed, so it is ready before any request is
        // built.
        BaseApp.deviceId = DeviceIdHelper.getDeviceId();
        updateLocalStatus();
    }

    public boolean isFirstStart() {
        SharedPreferences sharedPref = BaseApp.context.getSharedPreferences(
                "DraraTorSetting", 0);
        // A missing key counts as true, so a fresh install reports first start.
        return sharedPref.getBoolean("is_first_start", true);
    }

    public boolean isLoginUser() {
        SharedPreferences sharedPref = BaseApp.context.getSharedPreferences(
                "DraraTorSetting", 0);
        // A missing key counts as false, so a fresh install is logged out.
        return sharedPref.getBoolean("is_login_user", false);
    }

    public void logout() {
        SharedPreferences sharedPref = BaseApp.context.getSharedPreferences(
                "DraraTorSetting", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("is_login_user", false);
        // commit writes synchronously, so the flag is cleared before the user record is removed.
        editor.commit();

        SharedPreferences userPref = BaseApp.context.getSharedPreferences(
                "User", 0);
        SharedPreferences.Editor editorUser = userPref.edit();
        editorUser.remove("user_json");
        editorUser.commit();

        // Clearing here is needed because updateLocalStatus only ever sets currentUser on its
        // status-2 path and never clears it.
        setCurrentUser(null);
        BaseApp.authInfo.updateLocalStatus();
    }

    /**
     * A null user only clears currentUser; the flags, stored user and status are left as they
     * were.
     */
    public void saveCurrentUser(User user) {
        setCurrentUser(user);
        if (user != null) {
            SharedPreferences sharedPref = BaseApp.context.getSharedPreferences(
                    "DraraTorSetting", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("is_login_user", true);
            editor.commit();

            // Saving comes before updateLocalStatus, which reloads through User.getUserFromDB and,
            // when that returns a user, replaces currentUser with the loaded object.
            user.saveToDB();
            BaseApp.authInfo.updateLocalStatus();
        }
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * For example, with is_first_start still true the result is 0 even after a login. Once it is
     * false, a set is_login_user flag and a stored user give 2, but a missing stored user gives 1.
     */
    public void updateLocalStatus() {

        if (isFirstStart()) {
            setAuthStatus(0);
        } else if (isLoginUser()) {
            User user = User.getUserFromDB();
            if (user == null) {
                setAuthStatus(1);
            } else {
                setCurrentUser(user);
                setAuthStatus(2);
            }
        } else {
            setAuthStatus(1);
        }
    }
}
