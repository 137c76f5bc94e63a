/*
 * Settings screen with a push-notification toggle and a logout action. onCreate shows one view
 * group, hides another, and labels the push button from JPush's current stopped state; each click
 * of that button flips the state and relabels it. Logout sends the device id and the current
 * user's token and id to the server only when the shared auth status is 2.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.User;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.JpushButton)
    Button jpushButton;


    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick(R.id.imageButtonBack)
    void backClick() {
        finish();
    }

    @OnClick(R.id.logoutButton)
    void logout(){
        // Any other status only shows a toast; BaseApp.authInfo must already be set, which
        // WelcomeActivity's auth check does.
        if(BaseApp.authInfo.getAuthStatus() == 2){
            User user = BaseApp.authInfo.getCurrentUser();
            // The dialog is built here but handed to LogoutSubscriber along with its waiting,
            // success and error texts; its confirm button just dismisses it.
            SweetAlertDialog pd = new SweetAlertDialog(this)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Log.d("sweetclick", "onclick");
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            // The numeric user id is sent as its decimal string.
            apiService.logoutV2(BaseApp.deviceId, user.getAccessToken(), String.valueOf(user.getUserId())).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    unsubscribeOn(Schedulers.io()).
                    subscribe(new LogoutSubscriber(this, pd, "请等待", "成功", "错误"));
        } else {
            BaseApp.showToast("未登录");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        findViewById(R.id.g1_views).setVisibility(View.VISIBLE);
        findViewById(R.id.g2_views).setVisibility(View.GONE);
        // The stopped state picks one of two labels, the same pair toggleJpush swaps between after
        // each click.
        if(JPushInterface.isPushStopped(BaseApp.context)){
            jpushButton.setText("点此开启消息推送");
        } else {
            jpushButton.setText("点此关闭消息推送");
        }
    }

    @OnClick(R.id.JpushButton)
    void toggleJpush(){
        if(JPushInterface.isPushStopped(BaseApp.context)){
            JPushInterface.resumePush(BaseApp.context);
            BaseApp.showToast("推送已经开启");
            jpushButton.setText("点此关闭消息推送");

        } else {
            JPushInterface.stopPush(BaseApp.context);
            BaseApp.showToast("推送已经关闭");
            jpushButton.setText("点此开启消息推送");
        }
    }
}
