package com.drarator.www.acegearneo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drarator.www.acegearneo.activities.EntryActivity;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.component.DaggerActivityComponent;
import com.drarator.www.acegearneo.api.DraraTorApi;
import com.drarator.www.acegearneo.events.EventBus;

import javax.inject.Inject;

/**
 * Every activity extending this passes the logout and quit result codes back up the chain.
 */
public class BaseActivity extends AppCompatActivity implements Injectable {
    /** Filled by ActivityComponent for the screens of the oldest version (also read as api, ApiService; rxBus). */
    @Inject
    public DraraTorApi apiService;
    @Inject
    public EventBus bus;

    /** Screens of the oldest version fill their fields here, before their own onCreate runs. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject(DaggerActivityComponent.create());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pass these result codes on to the caller and close
        switch (resultCode) {
            case EntryActivity.RESULT_LOGOUT:
                setResult(EntryActivity.RESULT_LOGOUT);
                finish();
                break;
            case EntryActivity.RESULT_QUIT:
                setResult(EntryActivity.RESULT_QUIT);
                finish();
                break;
        }
        // Runs for every code, including logout and quit, after setResult and finish.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
