// Stand-in for the permission helper library's callback (not served), under the names the app
// calls.
package com.fastaccess.permission.base.callback;

public interface OnPermissionCallback {
    void onPermissionGranted(String[] permissions);

    void onPermissionDeclined(String[] declinedPermissions);

    void onPermissionPreGranted(String preGrantedPermission);

    void onPermissionNeedExplanation(String permission);

    void onPermissionReallyDeclined(String deniedPermission);

    void onNoPermissionNeeded();
}
