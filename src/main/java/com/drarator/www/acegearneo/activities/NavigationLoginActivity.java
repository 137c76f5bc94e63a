/*
 * Hosts the login navigation graph. When started with the "sso" extra set to "wechat", it goes
 * straight to the register destination and passes the "args" bundle along. Activity results are
 * handed to the LoginFragment shown inside the navigation host, which handles SSO results.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import androidx.navigation.Navigation;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.fragments.login.LoginFragment;

public class NavigationLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_login);

        // The hasExtra check comes first so that a missing extra is not compared through
        // getStringExtra.
        if (getIntent().hasExtra("sso") && getIntent().getStringExtra("sso").equals("wechat") ){
            Bundle params = getIntent().getBundleExtra("args");
            Navigation.findNavController(this, R.id.host_fragment).navigate(R.id.jump_register,params);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        timber.log.Timber.d("%s :nav result: %s",requestCode,resultCode);
        // Results arrive at the activity; this finds the host fragment so the result can be passed
        // down to the screen it shows.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        if (frag != null){
            // the login screen is hosted inside the navigation host fragment
            Fragment loginFrag = frag.getChildFragmentManager().findFragmentById(R.id.host_fragment);
            // The result is forwarded only while the current destination is a LoginFragment;
            // otherwise it is dropped after logging.
            if (loginFrag != null && loginFrag instanceof LoginFragment) {
                ((LoginFragment) loginFrag).handleSsoResult(requestCode,resultCode,data);
            }
        }
    }
}
