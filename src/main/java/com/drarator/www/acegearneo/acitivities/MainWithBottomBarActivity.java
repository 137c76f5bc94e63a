/*
 * Runs the main screen with a bottom bar of four tabs, each showing fragments that a
 * FragmentTabAdapter places in R.id.fragment_container. Selecting a tab switches the adapter and
 * sets the search button's icon, and gotoSearch later reads the current tab's stack to choose
 * between search and settings. Login and logout events from the shared EventBus, OK activity
 * results and the static BaseApp.needRefresh flag all refresh the fourth tab's fragments through
 * removeFourthTab. The bottom bar and the adapter save into the bundle that onCreate later passes
 * back to them, and leaving takes a second back press while the exit prompt shows.
 */
package com.drarator.www.acegearneo.acitivities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.SearchActivity;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.Injectable;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.events.EventBus;
import com.drarator.www.acegearneo.events.LoginDoneEvent;
import com.drarator.www.acegearneo.events.LogoutEvent;
import com.drarator.www.acegearneo.fragments.FragmentTabAdapter;
import com.drarator.www.acegearneo.fragments.MainFirstTabFragment;
import com.drarator.www.acegearneo.fragments.MainFourthTabFragment;
import com.drarator.www.acegearneo.fragments.MainSecondTabFragment;
import com.drarator.www.acegearneo.fragments.NewMainThirdTabFragment;
import com.drarator.www.acegearneo.util.DimensionUtil;
import com.facebook.FacebookSdk;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.yalantis.ucrop.UCrop;

import io.fabric.sdk.android.Fabric;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class MainWithBottomBarActivity extends BaseActivity implements Injectable {

    @Bind(R.id.searchButton)
    ImageButton searchButton;
    /**
     * Created on the first back press and reused afterwards; whether it is still showing decides
     * if the next press exits.
     */
    SuperActivityToast backPressDialog;
    FragmentTabAdapter fragmentPager;
    private final int firstTabIndex = 0;
    private final int secondTabIndex = 1;
    private final int thirdTabIndex = 2;
    private final int fourthTabIndex = 3;
    private BottomBar bottomBar;
    private Subscription busSubscription;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_with_bottom_bar);
        ButterKnife.bind(this);
        // Fragments are set up first because the bottom bar's tab callbacks call fragmentPager.
        setupFragments(savedInstanceState);
        setupBottomBar(savedInstanceState);
        // Kept so onDestroy can unsubscribe; until then every login or logout event refreshes the
        // fourth tab's fragments, but only while that tab's stack is the current one.
        busSubscription = EventBus.getInstance().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof LoginDoneEvent) {
                    removeFourthTab();
                } else if (o instanceof LogoutEvent) {
                    removeFourthTab();
                }
            }
        });
        Log.d("instance", "oncreate");
        // Both SDKs are initialised on every onCreate, including each re-creation of the activity.
        initTwitter();
        initFacebook();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps bus events from starting fragment
        // transactions on a destroyed activity.
        busSubscription.unsubscribe();
        super.onDestroy();
    }

    private void setupBottomBar(Bundle savedInstanceState) {
        // savedInstanceState is passed so the bar can read back what it wrote in
        // onSaveInstanceState.
        bottomBar = BottomBar.attach(this, savedInstanceState);
        bottomBar.c();
        bottomBar.a();
        bottomBar.b();
        bottomBar.setActiveTabColor(ContextCompat.getColor(this, R.color.md_white_1000));
        bottomBar.setItems(R.menu.bottombar_menu);
        // Selection maps the tapped menu item id to the adapter index 0 to 3; reselecting the tab
        // already shown calls clearStack instead of switching.
        bottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
            @Override
            public void onMenuTabSelected(int i) {
                if (getSupportFragmentManager().getFragments() != null) {
                    Log.d("bottombar", "swith" + getSupportFragmentManager().getFragments().size());
                }

                // The icon is reset on every switch, and only the fourth tab swaps in the settings
                // icon, matching gotoSearch, which opens settings for a stack tagged Fourth.
                searchButton.setImageResource(R.drawable.search_icon_white);

                switch (i) {

                    case R.id.bottomBarItemOne:


                        fragmentPager.switchTab(0);
                        break;
                    case R.id.bottomBarItemTwo:

                        fragmentPager.switchTab(1);
                        break;
                    case R.id.bottomBarItemThree:


                        fragmentPager.switchTab(2);
                        break;
                    case R.id.bottomBarItemFour:
                        fragmentPager.switchTab(3);
                        searchButton.setImageResource(R.drawable.setting_icon_white);
                        break;
                }
                if (getSupportFragmentManager().getFragments() != null) {
                    Log.d("bottombar", "afterswitch" + getSupportFragmentManager().getFragments().size());
                }
            }

            @Override
            public void onMenuTabReSelected(int i) {
                fragmentPager.clearStack();

            }

        });

        bottomBar.mapColorForTab(0, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        bottomBar.mapColorForTab(1, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        bottomBar.mapColorForTab(2, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        bottomBar.mapColorForTab(3, ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // The bar's first child is taken as the LinearLayout row of tabs, and the row's height is
        // forced to tool_bar_height.
        LinearLayout tabLayout = (LinearLayout) ((FrameLayout) bottomBar.getBar()).getChildAt(0);

        FrameLayout.LayoutParams tab = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , (int) getResources().getDimension(R.dimen.tool_bar_height));
        tabLayout.setLayoutParams(tab);

                // The loop assumes the row holds at least four children, each a FrameLayout whose
                // first child is the icon ImageView, because getChildAt returns null past the end.
                // Each icon is sized to 30 by 30 dp and centred horizontally.
                for (int i = 0; i < 4; i++) {
                    FrameLayout tabBackground = (FrameLayout) tabLayout.getChildAt(i);
                    ImageView icon = (ImageView) tabBackground.getChildAt(0);

                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(DimensionUtil.dpToPx(30), DimensionUtil.dpToPx(30));
                    frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    icon.setLayoutParams(frameLayoutParams);

                }
        FrameLayout tabBackground = (FrameLayout) tabLayout.getChildAt(0);
        // These params assume the bar sits in a RelativeLayout: it is pinned to the parent's
        // bottom with the same tool_bar_height as the tab row.
        RelativeLayout.LayoutParams tabBackgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.tool_bar_height));
        tabBackgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomBar.getBar().setLayoutParams(tabBackgroundParams);

        bottomBar.getBar().setPadding(0, DimensionUtil.dpToPx(3), 0, 0);
        bottomBar.getBar().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        Log.d("barheight", "" + bottomBar.getBar().getLayoutParams().height);
    }

    private void setupFragments(Bundle savedInstanceState) {
        // Four fragments in tab order, indices 0 to 3 as used by switchTab; the adapter also
        // receives the saved state to restore what its own onSaveInstanceState wrote.
        List<Fragment> fragments = new ArrayList<>(4);
        fragments.add(MainFirstTabFragment.newInstance(0));
        fragments.add(MainSecondTabFragment.newInstance(0));
        fragments.add(NewMainThirdTabFragment.newInstance(0));
        fragments.add(MainFourthTabFragment.newInstance(0));
        fragmentPager = new FragmentTabAdapter(savedInstanceState, getSupportFragmentManager(), R.id.fragment_container, fragments);

    }



    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both write into the same outState before super, so the bundle that later reaches
        // onCreate carries their state.
        bottomBar.onSaveInstanceState(outState);
        fragmentPager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initTwitter() {
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                "YOUR_TWITTER_KEY",
                "YOUR_TWITTER_SECRET");
        // Fabric.with starts the Twitter kit with the key and secret from authConfig.
        Fabric.with(this, new Twitter(authConfig));
    }


    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }


    @OnClick(R.id.searchButton)
    public void gotoSearch() {
        // Chosen by the tag of the bottom fragment in the current tab's stack. "Third" opens
        // the search on its club tab, "Fourth" opens settings, and anything else opens the search
        // on its post tab. The stack must be non-empty and the tag non-null.
        if (fragmentPager.getCurrentStack().get(0).getTag().contains("Third")) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("type", "CLUB");
            startActivity(intent);
        } else if (fragmentPager.getCurrentStack().get(0).getTag().contains("Fourth")) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("type", "POST");
            startActivity(intent);
        }

    }


    /**
     * Only fragments in the visible tab's stack whose tag contains "Fourth" are handled, so
     * nothing happens while another tab is showing. Each match gets its own committed transaction,
     * which may come while the home is stopped beneath the settings or login screens.
     */
    public void removeFourthTab() {
        for (Fragment fragment : fragmentPager.getCurrentStack()) {
            // getTag must be non-null for every fragment in the stack, and matching is by
            // substring, so any tag containing Fourth counts.
            if (fragment.getTag().contains("Fourth")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Detach then attach in one transaction rebuilds the fragment's view;
                // commitAllowingStateLoss lets the commit happen after state has been saved.
                transaction.detach(fragment);
                transaction.attach(fragment);
                transaction.commitAllowingStateLoss();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Codes 0 and 4 refresh; code 10 takes the URI produced by UCrop and uploads the file
            // at its path through AvatarUploadTask.
            switch (requestCode) {
                case 0:
                    removeFourthTab();
                    break;
                case 4:
                    removeFourthTab();
                    break;
                case 10:
                    Uri resultUri = UCrop.getOutput(data);
                    AvatarUploadTask task = new AvatarUploadTask(this);
                    task.execute(resultUri.getPath());
                    break;
            }
        }
        // Checked on every result, OK or not; the static flag causes one refresh and is reset so
        // it acts once.
        if (BaseApp.needRefresh) {
            removeFourthTab();
            BaseApp.needRefresh = false;
        }
    }

    @Override
    public void onBackPressed() {

        // The first press creates and shows the exit prompt. Later presses finish the activity
        // only while it is showing; otherwise the same prompt is shown again.
        if (backPressDialog == null) {
            backPressDialog = new SuperActivityToast(this);
            // With a 3000 ms duration, a second press within about three seconds exits; a later
            // press shows the prompt again.
            backPressDialog.setDuration(3000);
            backPressDialog.setText("再按一次退出");
            backPressDialog.show();
        } else if (backPressDialog.isShowing()) {
            // After finish, the prompt and any other SuperActivityToasts are removed so none
            // outlive the activity.
            finish();
            backPressDialog.dismiss();
            SuperActivityToast.cancelAllSuperActivityToasts();
        } else {

            backPressDialog.setDuration(3000);
            backPressDialog.setText("再按一次退出");
            backPressDialog.show();
        }

    }

    @OnClick(R.id.titleBar)
    public void titleBarClick() {
        Log.d("click", "titleClicked");
        // findViewById searches the whole activity, so the first view with this id in any attached
        // fragment is scrolled to the top; if there is none, the click does nothing.
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }
}
