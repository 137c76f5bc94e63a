/*
 * Shows a countdown screen and then opens the login screen. onCreate gives the CountdownView a
 * Handler on the main looper and restarts the countdown. A message with what equal to 1 on that
 * handler calls goToLogin, which starts LoginActivity and stops the countdown.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.views.CountdownView;

public class ADsActivity extends BaseActivity {

    CountdownView countdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        countdownView = (CountdownView) findViewById(R.id.countDownView);

        // The handler runs on the main looper, so its callback can start an activity. Returning
        // true consumes every message, including what values other than 1, which do nothing.
        Handler mHanlder = new Handler(this.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        goToLogin();
                        break;
                }
                return true;
            }
        });
        countdownView.setmHandler(mHanlder);
        countdownView.restart();
    }

    private void goToLogin() {
        Intent intentLogin = new Intent(this, LoginActivity.class);
        startActivityForResult(intentLogin, 1);
        // Stops the countdown once login has been started.
        countdownView.stop();

    }
}
