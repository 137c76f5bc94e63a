/*
 * Splash screen that decides when to open the main screen. Each resume with a network connection
 * registers with WeChat, requests runtime permissions on API 23 and above, and once they are
 * settled runs the auth check, which initialises the device, refreshes the user or calls goToMain
 * directly. A three-second timer runs in parallel, and goToMain opens MainWithBottomBarActivity
 * only after two calls, so neither the timer nor the auth path alone leaves the splash. When the
 * main screen returns, this activity finishes.
 */
package com.drarator.www.acegearneo.acitivities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.AuthInfo;
import com.drarator.www.acegearneo.beans.Device;
import com.drarator.www.acegearneo.beans.User;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class WelcomeActivity extends AppCompatActivity implements OnPermissionCallback {

    Observable<User> userObservable;

    Observable<Device> deviceObservable;
    private IWXAPI wxApi;



    /**
     * onPermissionNeedExplanation re-checks this same list.
     */
    private final static String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};


    PermissionHelper permissionHelper;
    private AlertDialog permissionDialog;

    private String[] neededPermissions;


    String apkUrl = "http://downloads.example/app.apk";

    /**
     * Set by the first goToMain call from either side, not only by the auth path.
     */
    boolean splashFinished = false;

    /**
     * Set only by the timer's onFinish, just before it calls goToMain.
     */
    boolean timerFinished = false;

    /**
     * Stops a second launch of the main screen, since the auth check can run on every resume.
     */
    boolean mainStarted = false;

    private CountDownTimer splashTimer;


    /**
     * Replaces the shared BaseApp.authInfo that other screens such as SettingActivity read, then
     * branches on its status: 0 starts device initialisation, 2 reloads the current user, and any
     * other value calls goToMain at once. The device and user branches hand their results to
     * subscribers holding this activity.
     */
    private void checkAuthAndProceed(){
        BaseApp.authInfo = new AuthInfo();
        BaseApp.authInfo.init();
        if(BaseApp.authInfo.getAuthStatus() == 0){
            initDevice();
        } else if(BaseApp.authInfo.getAuthStatus() == 2){
            //登录状态
            loadUserInfo();
        }
        else {
            goToMain();
        }
    }

    /**
     * Runs on every resume that has a network connection; the same app id creates the API object
     * and registers it.
     */
    private void registerWechat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Reads the user id from the current user in authInfo; the request runs on an IO thread and
     * its result reaches UserInfoSubscriber on the main thread, as the device request does with
     * DeviceInitSubscriber.
     */
    private void loadUserInfo() {
        userObservable = User.getUserUpdateInfo(BaseApp.authInfo.getCurrentUser().getUserId());
        userObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new UserInfoSubscriber(this));
    }


    private void initDevice() {
        deviceObservable = Device.initDevice();
        deviceObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new DeviceInitSubscriber(this));
    }


    /**
     * The helper reports back through this activity's OnPermissionCallback methods; system results
     * reach it through onRequestPermissionsResult.
     */
    private void requestPermissions(){
        permissionHelper = PermissionHelper.getInstance(this);
        permissionHelper.setForceAccepting(true).request(PERMISSIONS);
    }


    /**
     * Called when a permission can only be granted from the settings screen.
     *
     * @param deniedPermissions Permission that was declined
     */
    @Override
    public void onPermissionReallyDeclined(String deniedPermissions) {
        Log.i("ReallyDeclined", "Permission " + deniedPermissions + " can only be granted from settingsScreen");
    }

    /**
     * Called when the requested permission/s were declined.
     *
     * @param declinedPermissions Permission/s that was declined
     */
    @Override
    public void onPermissionDeclined(String[] declinedPermissions) {
        // Declining only logs, so the auth check is not reached from this callback.
        Log.i("onPermissionDeclined", "Permission(s) " + Arrays.toString(declinedPermissions) + " Declined");
    }

    /**
     * Called when a permission needs an explanation; shows a dialog that lists the declined
     * permissions and requests them again.
     *
     * @param permission Permission that needs explanation
     */
    @Override
    public void onPermissionNeedExplanation(String permission) {
        Log.i("NeedExplanation", "Permission( " + permission + " ) needs Explanation");

        // Recomputes which of PERMISSIONS are still declined rather than using the single
        // permission passed in, so the dialog lists all of them, one per line.
        neededPermissions = PermissionHelper.declinedPermissions(this, PERMISSIONS);
        StringBuilder permissionBuilder = new StringBuilder(neededPermissions.length);
        if (neededPermissions.length > 0) {
            for (String p : neededPermissions) {
                permissionBuilder.append(p).append("\n");
            }
        }

        AlertDialog dialog = buildPermissionDialog(neededPermissions, permissionBuilder.toString());
        // The dialog is one shared instance, so this avoids showing it again while it is already
        // on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Called when no permission needs to be requested.
     */
    @Override
    public void onNoPermissionNeeded() {
        Log.i("onNoPermissionNeeded", "Permission(s) not needed");
        checkAuthAndProceed();
    }

    /**
     * Called when the requested permission/s were granted.
     *
     * @param permissions Permission/s that was granted
     */
    @Override
    public void onPermissionGranted(String[] permissions) {
        Log.i("onPermissionGranted", "Permission(s) " + Arrays.toString(permissions) + " Granted");
        checkAuthAndProceed();
    }

    /**
     * Called when a permission was already granted.
     *
     * @param preGrantedPermission Permission that was pre-granted
     */
    @Override
    public void onPermissionPreGranted(String preGrantedPermission) {
        Log.i("onPermissionPreGranted", "Permission( " + preGrantedPermission + " ) preGranted");
        // Pre-granted, granted and not-needed all lead to the same auth check; repeated checks are
        // tolerated because goToMain launches at most once.
        checkAuthAndProceed();
    }


    /**
     * Creates the dialog on first use and reuses it afterwards; the button listener and message
     * are replaced on every call, so Request always re-asks for the latest permissions array.
     */
    public AlertDialog buildPermissionDialog(final String[] permissions, String permissionTexts) {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle("需要权限")
                    .create();
        }
        permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Request", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionHelper.requestAfterExplanation(permissions);
            }
        });

        permissionDialog.setMessage("需要权限(" + permissionTexts + ")");
        return permissionDialog;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable, as does a network that exists
        // but is not connected.
        return info != null && info.isConnected();
    }

    /**
     * Two calls are needed: the first only marks one side as done, and a later call starts the main
     * screen once, after the timer has finished. For example, if auth finishes at 1 s and the timer
     * at 3 s, the main screen opens at 3 s.
     */
    public void goToMain(){
        if(splashFinished && timerFinished){
            if(mainStarted){
                return;
            }
            mainStarted = true;
            // Launched for a result only so onActivityResult can close the splash when the main
            // screen returns; request and result codes are not checked there.
            startActivityForResult(new Intent(this,  MainWithBottomBarActivity.class), 0);

        } else {
            splashFinished = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Three seconds with one-second ticks; ticks do nothing, and only the finish feeds
        // goToMain.
        splashTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                timerFinished = true;
                goToMain();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from calling goToMain after this activity is gone.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(i, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("welcome", "onresume");
        // Without a network nothing past the toast runs, so the auth side cannot reach goToMain
        // until a later resume finds a connection.
        if(isNetworkAvailable()){
            registerWechat();
            if (Build.VERSION.SDK_INT >= 23)
                requestPermissions();
            else {
                checkAuthAndProceed();
            } 
        } else {
            BaseApp.showToast("请检查网络连接");
        }
    }



}
