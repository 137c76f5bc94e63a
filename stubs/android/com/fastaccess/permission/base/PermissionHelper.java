// Stand-in for the permission helper library (not served), under the names the app calls. It asks
// Android for the permissions still missing and reports the outcome to the activity's callback.
package com.fastaccess.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fastaccess.permission.base.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final int REQUEST_CODE = 1;
    private final Activity activity;
    private final a_2 callback;
    private boolean forceAccepting;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        this.callback = (a_2) activity;
    }

    /** getInstance: the activity is the callback. */
    public static PermissionHelper a(Activity activity) {
        return new PermissionHelper(activity);
    }

    /** setForceAccepting: a declined permission is explained and asked again. */
    public PermissionHelper a(boolean force) {
        forceAccepting = force;
        return this;
    }

    /** request: one permission (a String) or several (a String[]). */
    public PermissionHelper a(Object permissions) {
        String[] asked = permissions instanceof String ? new String[]{(String) permissions} : (String[]) permissions;
        String[] missing = a(activity, asked);
        if (missing.length == 0) {
            callback.l();
        } else {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
        return this;
    }

    /** requestAfterExplanation. */
    public void a(String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** onRequestPermissionsResult. */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> declined = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) declined.add(permissions[i]);
        }
        if (declined.isEmpty()) {
            callback.a(permissions);
            return;
        }
        callback.b(declined.toArray(new String[0]));
        for (String p : declined) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                callback.c(p);
            } else if (forceAccepting) {
                callback.b(p);
            }
        }
    }

    /** declinedPermissions: those of the list not granted yet. */
    public static String[] a(Context context, String[] permissions) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) out.add(p);
        }
        return out.toArray(new String[0]);
    }
}
