/*
 * Shows one club. onCreate binds the views, sets up the fragment tabs, and then reads the club
 * passed as JSON in the launching intent. It fills in the name, description and logo and requests
 * the full detail from the api service. The follow button depends on followStatus, which starts at
 * 0. This class only ever assigns it -1, for a signed-out user. A press while signed out opens the
 * login screen for a result, and a successful return fetches the follow info. The Picasso instance
 * made for the logo belongs to this activity and is shut down in onDestroy.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubFollowInfo;
import com.drarator.www.acegearneo.beans.DeleteReturn;
import com.drarator.www.acegearneo.beans.FollowClubReturn;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.adapters.ClubPagerAdapter;
import com.drarator.www.acegearneo.events.RefreshEvent;
import com.drarator.www.acegearneo.image.ImageViewTarget;
import com.drarator.www.acegearneo.util.DimensionUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class ClubDetailActivity extends BaseActivity {

    @Bind(R.id.tabLayout) TabLayout tabLayout;
    @Bind(R.id.viewPager) ViewPager tabViewPager;

    @Bind(R.id.clubHeadImageView) ImageView clubHeadImageView;
    @Bind(R.id.clubNameTextView) TextView clubNameTextView;
    @Bind(R.id.clubDescTextView) TextView clubDescTextView;
    @Bind(R.id.clubBackground)ImageView clubBackground;

    @Bind(R.id.noticeClubButton) Button noticeButton;

    String clubId;

    /**
     * Passed to setOffscreenPageLimit, so up to two pages on each side of the current tab stay
     * alive.
     */
    int pageLimit = 2;

    Club club;

    /**
     * Created only when the club has a logo, so it stays null otherwise, and onDestroy checks for
     * that.
     */
    Picasso picasso;

    // -1: not logged in, 0: still loading, 1: not followed yet, 2: followed
    int followStatus = 0;

    /**
     * These three fields keep the last request built for follow info, follow and unfollow. Each is
     * replaced on the next call.
     */
    Observable<ClubFollowInfo> followInfoSubscription;

    Observable<FollowClubReturn> followSubscription;
    Observable<DeleteReturn> deleteSubscription;

    /**
     * Fetches the full club detail by id for this device. ClubDetailCallback receives the result
     * on the main thread.
     */
    private void loadClub(String clubId){
        apiService.getClubDetail(BaseApp.deviceId, clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ClubDetailCallback(this));
    }

    /**
     * Requires a "clubJson" string extra on the launching intent. An empty string skips everything
     * below and leaves club null and clubId unset. loadFollowInfo then returns early, and a
     * signed-in user's follow presses reach only the loading toast.
     */
    private void bindClubFromIntent(){
        if(!getIntent().getStringExtra("clubJson").isEmpty()){
            club = new Gson().fromJson(getIntent().getStringExtra("clubJson"), Club.class);
            clubNameTextView.setText(club.getClubName());
            clubDescTextView.setText(club.getIntroduction());
            // clubId is the string form of the parsed id, and the follow and unfollow calls send
            // it.
            clubId = String.valueOf(club.getClubId());
            if(club.getClubLogo() != null && !club.getClubLogo().isEmpty()){
                // The builder registers ImageViewTarget as the instance's listener, which Picasso
                // calls when a load fails. This instance is separate from the shared singleton,
                // which is why onDestroy shuts it down.
                Picasso.Builder builder = new Picasso.Builder(this);
                builder.listener(new ImageViewTarget(clubHeadImageView));
                picasso = builder.build();
                // Loads a square thumbnail. centerCrop fills the square, and onlyScaleDown keeps
                // images smaller than the target at their own size instead of enlarging them.
                picasso.load(club.getClubLogo())
                        .placeholder(R.drawable.placeholder)
                        .resize(DimensionUtil.thumbnailSize(),DimensionUtil.thumbnailSize())
                        .centerCrop()
                        .onlyScaleDown()
                        .into(clubHeadImageView);
            }

            // Any auth status other than 2 counts as signed out.
            if(BaseApp.authInfo.getAuthStatus()!= 2) {
                followStatus = -1;

            }
            else{
                loadFollowInfo();
            }
            // The detail request is sent whether or not the user is signed in.
            loadClub(clubId);
        }
    }

    /**
     * The pager must get its adapter before setupWithViewPager, which builds the tabs from the
     * adapter's pages.
     */
    private void setupTabs(){
        tabViewPager.setOffscreenPageLimit(pageLimit);
        tabViewPager.setAdapter(new ClubPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(tabViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        ButterKnife.bind(this);
        findViewById(R.id.g1_views).setVisibility(View.VISIBLE);
        // setupTabs runs before bindClubFromIntent, so the pager is set up even when the intent
        // carries no club.
        setupTabs();
        bindClubFromIntent();
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }

    @OnClick(R.id.imageBack)
    public void backClick(){
        finish();
    }

    /**
     * Returns early when club is null, which happens when the intent's JSON was empty. This load
     * uses the single-argument FollowClubCallback, with no dialog.
     */
    void loadFollowInfo(){
        if(club == null){
            return;
        }

        followInfoSubscription = club.getClubFollowInfo();
        followInfoSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new FollowClubCallback(this));
    }

    void postRefreshEvent(){
        // Without observers the event is dropped and only a log line is written.
        if(bus.hasObservers()) {
            bus.send(new RefreshEvent());
        }
        else{
            Log.d("bus","no observers");
        }

    }

    /**
     * Signed-out users are sent to the login screen with request code 2, which onActivityResult
     * matches. Signed-in users follow when followStatus is 1 and unfollow when it is 2, and both 0
     * and -1 fall through to the loading toast. Follow and unfollow both report through a
     * FollowClubCallback with a SweetAlertDialog and three message strings.
     */
    @OnClick(R.id.noticeClubButton)
    public void noticeClub(){
        if(BaseApp.authInfo.getAuthStatus() != 2) {
            Intent intent = new Intent(this, LoginTransparentActivity.class);
            startActivityForResult(intent, 2);
        }
        else{
            if(followStatus == 1) {
                followSubscription = BaseApp.authInfo.getCurrentUser().followClub(clubId);
                followSubscription.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new FollowClubCallback(this,
                                new SweetAlertDialog(this),
                                "请等待",
                                "成功",
                                "错误，您可能已经关注了此俱乐部"
                        ));
            }else if(followStatus ==2){
                deleteSubscription = BaseApp.authInfo.getCurrentUser().deleteFollowClub(clubId);
                deleteSubscription.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new FollowClubCallback(this,
                                new SweetAlertDialog(this),
                                "请等待",
                                "成功",
                                "错误"
                                ));
            }
            else{
                BaseApp.showToast("载入中请稍后");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed login leaves the follow state untouched.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // After a successful login from noticeClub, the follow state is fetched and
                // BaseApp.needRefresh is set.
                case 2:
                    loadFollowInfo();
                    BaseApp.needRefresh = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // home is the action bar's up button. It acts like back, and returning true marks the item
        // as handled.
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only logs. The shown club stays the same because the new intent is not stored with setIntent
     * and bindClubFromIntent does not run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("newintent", "club");
    }

    @Override
    protected void onDestroy() {
        // The null check covers clubs without a logo, for which no instance was built. Nulling the
        // field afterwards keeps a shut-down instance from being reused.
        if(picasso != null){
            picasso.shutdown();
            picasso = null;
        }
        super.onDestroy();
    }
}
