/*
 * Splash screen that decides whether the user goes to the main screen or to login. A four-second
 * timer runs initApp, which sends an "init" request for a User. A data reply opens MainActivity
 * and a status reply opens LoginActivity, both started for a result. onActivityResult then closes
 * this screen or shows login again according to the result code alone.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.drarator.www.acegearneo.MainActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class EntryActivity extends AppCompatActivity {
    DataWrapper dataWrapper = new DataWrapper();
    CountDownTimer splashTimer;
    /**
     * beforeHandle and onOtherMessage do nothing here; only data and status replies lead anywhere.
     */
    Handler handler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            Log.d("jwt", "token received");
            // The reply data is not read here; getting any data reply is enough to open the main
            // screen.
            startMain();
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
            Log.d("initfail", "" + message.what);
            startLogin();
        }
    };

    IWXAPI wxApi;

    /**
     * Request codes passed when starting login and main; onActivityResult never compares them.
     */
    static final int FROM_REGITER = 0;
    static final int TO_MAIN = 1;
    private void startMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // a tapped push (JpushReceiver) started the app: its notifyItemType and relateId go on
        intent.putExtras(getIntent());
        startActivityForResult(intent, TO_MAIN);
    }

    private void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, FROM_REGITER);
    }

    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID"); // register to wechat
    }

    /**
     * Child screens return these to reach the cases below: a logout shows the login screen again,
     * a quit closes the app.
     */
    public static final int RESULT_LOGOUT = 201;
    public static final int RESULT_QUIT = 202;
    private void onRetry() {

    }

    private void initApp() {
        Map<String, String> params = new HashMap<>(1);
        params.put("method", "init");
        dataWrapper.setClazz(User.class);
        dataWrapper.setParams(params);
        dataWrapper.setPolicy(0);
        RequestManager.getInstance().createRequest(dataWrapper)
                .dispatch(handler)
                .execute();
    }

    public void Go(View view){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("result", "getresult");
        // Only resultCode is checked and the request code is ignored. A plain cancel closes this
        // screen; any other code leaves it open.
        switch (resultCode) {
            case RESULT_QUIT:
            case RESULT_CANCELED:
                finish();
                break;
            case RESULT_LOGOUT:
                onRetry();
                startLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // 4000 ms in total with a 1000 ms tick; onTick is empty, so only onFinish matters.
        splashTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) { }
            @Override
            public void onFinish() {
                initApp();
            }
        };
        // The WeChat API is registered before the timer starts, so it is set up before any request
        // is made.
        registerWeChat();
        splashTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish, and with it initApp, from running after the screen
        // is destroyed.
        splashTimer.cancel();
        super.onDestroy();
    }
}
