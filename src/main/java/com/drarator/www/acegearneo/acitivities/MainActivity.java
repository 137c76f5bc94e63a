/*
 * Hosts the tabbed main screen: a toolbar, a ViewPager of MainPagerAdapter pages linked to a
 * TabLayout, and a navigation drawer kept locked closed. Several paths end in removeFourthTab,
 * which rebuilds the fourth fragment's view: login and logout events from the shared EventBus, OK
 * activity results, and the static BaseApp.needRefresh flag. Clicks start the nickname or crop
 * screens for a result, or the login screen when the auth status is not 2, and a cropped image
 * returning with request code 10 is uploaded.
 */
package com.drarator.www.acegearneo.acitivities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.MainPagerAdapter;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DeleteReturn;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.events.EventBus;
import com.drarator.www.acegearneo.events.LoginDoneEvent;
import com.drarator.www.acegearneo.events.LogoutEvent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yalantis.ucrop.UCrop;

import retrofit.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        Toolbar.OnMenuItemClickListener, View.OnClickListener {


    private IWXAPI wxApi;
    Observable<Response<DeleteReturn>> logoutObservable;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager tabViewPager;

    @Bind(R.id.navigation)
    NavigationView navigationView;
    /**
     * Passed to setOffscreenPageLimit, so up to four pages on each side of the current one keep
     * their fragments alive instead of being destroyed when scrolled away.
     */
    int pageLimit = 4;
    private Subscription busSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        ButterKnife.bind(this);
        setupToolbar();
        setupActionBar();
        setupViewPager();
        // Kept so onDestroy can end it; until then every LoginDoneEvent or LogoutEvent posted on
        // the bus refreshes the fourth fragment.
        busSubscription = EventBus.getInstance().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof LoginDoneEvent) {
                    Log.d("bus", "login");
                    removeFourthTab();
                } else if (o instanceof LogoutEvent) {
                    removeFourthTab();
                }
            }
        });

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops bus events from touching the fragment manager
        // of a destroyed activity.
        busSubscription.unsubscribe();
        super.onDestroy();
    }

    private void setupToolbar() {
            setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(this);
    }

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Detaching and re-attaching the same fragment in one transaction tears down and rebuilds its
     * view. It takes the fragment at index 3 of the manager's list, so that list must hold at
     * least four entries. commitAllowingStateLoss lets the commit go through after state has been
     * saved, as when called from onActivityResult or a bus event while the activity is stopped.
     */
    final void removeFourthTab() {
        Fragment fragment = getSupportFragmentManager().getFragments().get(3);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.detach(fragment);
        transaction.attach(fragment);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }


    private void setupViewPager() {
        tabViewPager.setOffscreenPageLimit(pageLimit);
        tabViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter has to be
        // set first.
        tabLayout.setupWithViewPager(tabViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Stays false for any id not listed, telling the caller the item was not handled.
        boolean nav = false;
        switch (menuItem.getItemId()) {
            case R.id.navItem1:
                Log.d("nav", "nav1");
                Intent changeNickName = new Intent(this, ChangeNickNameActivity.class);
                startActivityForResult(changeNickName, 0);
                nav = true;
                break;
            case R.id.navItem2:
                Log.d("nav", "nav2");
                nav = true;
                break;
            case R.id.navItem3:
                Log.d("nav", "nav3");
                logout2();
                nav = true;
                break;

        }

        return nav;
    }


    private void logout2() {

        // Any status other than 2 only shows a toast; the logout request is made only at status 2.
        if (BaseApp.authInfo.getAuthStatus() != 2) {
            BaseApp.showToast("未登录");
        } else {
            logoutObservable = BaseApp.authInfo.getCurrentUser().logout();
            // The request runs on the io scheduler and LogoutCallback receives the result on the
            // main thread.
            logoutObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new LogoutCallback(this));
        }

    }



    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 0 and 4 refresh the fourth fragment; code 10 is the crop screen's result, whose
        // output URI is read through UCrop and its file path handed to MainAvatarUploadTask.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    removeFourthTab();
                    break;
                case 4:
                    removeFourthTab();
                    break;
                case 10:
                    Uri resultUri = UCrop.getOutput(data);
                    MainAvatarUploadTask uploadTask = new MainAvatarUploadTask(this);
                    uploadTask.execute(resultUri.getPath());
                    break;
            }
        }
        // Checked for every result, OK or not: the static flag triggers one refresh and is then
        // cleared, so it acts once per setting.
        if (BaseApp.needRefresh) {
            removeFourthTab();
            BaseApp.needRefresh = false;
        }
    }


    @Override
    public void onClick(View v) {
        // Without status 2 any click opens the login screen with request code 0, whose OK result
        // refreshes the fourth fragment.
        if (BaseApp.authInfo.getAuthStatus() != 2) {
            Intent intent = new Intent(this, LoginTransparentActivity.class);
            startActivityForResult(intent, 0);
        } else {
            switch (v.getId()) {
                case R.id.textNickName:
                    Intent intentToChangeNickname = new Intent(this, ChangeNickNameActivity.class);
                    startActivityForResult(intentToChangeNickname, 0);
                    break;
                case R.id.imageViewAvatar:
                    Intent intent = new Intent(this, CropImageActivity.class);
                    // Request code 10 routes the crop result to the upload branch of
                    // onActivityResult.
                    startActivityForResult(intent, 10);
                    break;
            }
        }
    }
}
