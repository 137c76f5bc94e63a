package com.drarator.www.acegearneo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.component.DaggerActivityComponent;
import com.drarator.www.acegearneo.api.DraraTorApi;
import com.drarator.www.acegearneo.events.EventBus;

import javax.inject.Inject;

/**
 * Every activity extending this passes result codes 201 and 202 back up the chain.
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
            case 201:
                setResult(201);
                finish();
                break;
            case 202:
                setResult(202);
                finish();
                break;
        }
        // Runs for every code, including 201 and 202, after setResult and finish.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
