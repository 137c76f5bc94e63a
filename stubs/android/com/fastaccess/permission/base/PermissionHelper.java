// Stand-in for the permission helper library (not served), under the names the app calls. It asks
// Android for the permissions still missing and reports the outcome to the activity's callback.
package com.fastaccess.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final int REQUEST_CODE = 1;
    private final Activity activity;
    private final OnPermissionCallback callback;
    private boolean forceAccepting;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        this.callback = (OnPermissionCallback) activity;
    }

    /** The activity is the callback. */
    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    /** A declined permission is explained and asked again. */
    public PermissionHelper setForceAccepting(boolean force) {
        forceAccepting = force;
        return this;
    }

    /** One permission (a String) or several (a String[]). */
    public PermissionHelper request(Object permissions) {
        String[] asked = permissions instanceof String ? new String[]{(String) permissions} : (String[]) permissions;
        String[] missing = declinedPermissions(activity, asked);
        if (missing.length == 0) {
            callback.onNoPermissionNeeded();
        } else {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
        return this;
    }

    public void requestAfterExplanation(String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> declined = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) declined.add(permissions[i]);
        }
        if (declined.isEmpty()) {
            callback.onPermissionGranted(permissions);
            return;
        }
        callback.onPermissionDeclined(declined.toArray(new String[0]));
        for (String p : declined) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                callback.onPermissionReallyDeclined(p);
            } else if (forceAccepting) {
                callback.onPermissionNeedExplanation(p);
            }
        }
    }

    /** Those of the list not granted yet. */
    public static String[] declinedPermissions(Context context, String[] permissions) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) out.add(p);
        }
        return out.toArray(new String[0]);
    }
}
