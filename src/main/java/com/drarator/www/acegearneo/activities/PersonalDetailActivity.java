/*
 * Shows another user's profile header, a follow button and a three-page pager of that user's
 * clubs, posts and equipment. onCreate binds the views and the pager, resolves userId from the
 * intent, and calls loadProfile. loadProfile sends a request through RequestManager, and
 * responseHandler receives the result. Its onDataMessage reads the profile out of the shared
 * dataWrapper and calls bindProfile, which fills the header and wires the follow button.
 * toggleFollow runs only from that button's listener, so profile is always set by the time it
 * runs; onClick sends header taps to the follower lists or to pager pages.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.UserProfile;
import com.drarator.www.acegearneo.screens.ContentFragmentFactory;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.utils.LoginState;
import com.drarator.www.acegearneo.views.CircleImageViewWithBadge;
import com.drarator.www.acegearneo.views.ViewPagerIndicator;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalDetailActivity extends BaseActivity implements View.OnClickListener, ContentFragmentFactory.ContentTabListener {
    CircleImageViewWithBadge avatarView;
    TextView nicknameView;
    TextView provinceView;
    TextView titleView;
    TextView followeeCountView;
    TextView followerCountView;
    UserProfile profile;
    TextView followButton;
    /**
     * Shared by loadProfile and responseHandler: loadProfile writes the target class and params
     * into it, and the handler reads the loaded result back from this same object.
     */
    DataWrapper dataWrapper = new DataWrapper();
    ViewPagerIndicator tabIndicator;
    ViewPager viewPager;
    int userId;
    /**
     * Only data messages do work here; status messages go to the base MessageHandler, and the
     * other hooks are left empty.
     */
    Handler responseHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }


        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The cast holds because loadProfile always sets UserProfile as the wrapper's class
            // before the request runs.
            profile = (UserProfile) dataWrapper.getData();
            bindProfile();
        }
    };

    private void bindProfile() {
        // A missing nickname shows a placeholder label; a missing province or title shows empty
        // text, so values from an earlier bind are cleared.
        nicknameView.setText(profile.getNickname() == null ? "未设置昵称" : profile.getNickname());
        provinceView.setText(profile.getProvince() == null ? "" : profile.getProvince());
        titleView.setText(profile.getTitle() == null ? "" : profile.getTitle());
        // The counts are joined with "" to make Strings, because TextView.setText(int) would read
        // the number as a resource id.
        followeeCountView.setText(profile.getFolloweeCount()+"");
        followerCountView.setText(profile.getFollowerCount()+"");
        // Avatar and badge are set only when an avatar value exists; with a null avatar, the image
        // view and its badge keep what they already showed.
        if (profile.getAvatar() != null) {
            try {
                RequestCreator request = Picasso.with(this).load(profile.getAvatar());
                request.fit();
                request.centerCrop();
                request.into(avatarView);
            } catch (IllegalArgumentException e) {
                // an unusable avatar URL falls back to the default image
                RequestCreator request = Picasso.with(this).load(R.mipmap.avatar_default_earphone);
                request.fit();
                request.centerCrop();
                request.into(avatarView);
            }
            // A null identity becomes "" because a switch on a null String throws
            // NullPointerException; "" falls to default and clears the badge.
            String identity = profile.getIdentity() == null ? "" : profile.getIdentity();
            switch (identity) {
                case "MEDIA":
                    avatarView.setBadge(CircleImageViewWithBadge.BadgeType.MEDIA);
                    break;
                case "SUPER":
                    avatarView.setBadge(CircleImageViewWithBadge.BadgeType.SUPER);
                    break;
                default:
                    avatarView.setBadge(null);
            }
        }
        // The button shows only for a logged-in session. Its label mirrors profile.isFollow(), and
        // the listener is set again on each bind.
        if (LoginState.isLoggedIn()) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setText(profile.isFollow() ? "取消关注" : "关注");
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFollow();
                }
            });
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        avatarView = (CircleImageViewWithBadge) findViewById(R.id.img_avatar);
        followButton = (TextView) findViewById(R.id.btn_follow);
        nicknameView = (TextView) findViewById(R.id.txt_nickname);
        provinceView = (TextView) findViewById(R.id.txt_province);
        titleView = (TextView) findViewById(R.id.txt_title);
        followeeCountView = (TextView) findViewById(R.id.txt_followee_count);
        followerCountView = (TextView) findViewById(R.id.txt_follower_count);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is attached before the indicator is bound to the pager, and the indicator
        // starts on page 0.
        viewPager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager()));
        tabIndicator = (ViewPagerIndicator) findViewById(R.id.tap_indicator);
        tabIndicator.setViewPager(viewPager,0);
        // With no "userId" extra, the screen shows the logged-in user's own id from ApiClient2.
        userId = getIntent().getIntExtra("userId", ApiClient2.getUserId());
        timber.log.Timber.d("%s ::userid", userId + ":"+ ApiClient2.getUserId());
        loadProfile();
    }

    /**
     * The second argument makes the pager scroll smoothly to the page instead of jumping.
     */
    void selectTab(int tab) {
        viewPager.setCurrentItem(tab,true);
    }

    /**
     * The flag and label flip before the server answers, so the button responds at once. The
     * request targets userId rather than anything in profile. A failed call restores the flag and
     * label and shows a retry toast.
     */
    void toggleFollow() {
        Call<DummiStringResponse> call;
        if (!profile.isFollow()) {
            profile.setFollow(true);
            followButton.setText("取消关注");
            // The id is sent as a decimal string; for userId 42 the call is followUser("42").
            call = ApiClient.createService().followUser(userId + "");
            call.enqueue(new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    profile.setFollow(false);
                    followButton.setText("关注");
                    Toast.makeText(PersonalDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                    // An HTTP error reverts the flag and label without a toast; only onFailure,
                    // for network or conversion errors, shows the retry message.
                    if (!response.isSuccessful()) {
                        profile.setFollow(false);
                        followButton.setText("关注");
                    }
                }
            });
        } else {
            profile.setFollow(false);
            followButton.setText("关注");
            call = ApiClient.createService().unfollowUser(userId + "");
            call.enqueue(new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    profile.setFollow(true);
                    followButton.setText("取消关注");
                    Toast.makeText(PersonalDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                    if (!response.isSuccessful()) {
                        profile.setFollow(true);
                        followButton.setText("取消关注");
                    }
                }
            });
        }
    }

    /**
     * Runs asynchronously: the result arrives later in responseHandler.onDataMessage, which
     * overwrites profile and rebinds every header field.
     */
    public void loadProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("userId",""+userId);
        dataWrapper.setClazz(UserProfile.class);
        dataWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(dataWrapper);
        request.setHandler(responseHandler);
        request.execute();
    }

    /**
     * Dispatches on view id. Follower and followee open the shared list screen with a bundle
     * naming the "UserInfo" class, the method and the target userId. The three tab labels map to
     * pager pages 0, 1 and 2, and any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle params;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.follower:
                params = new Bundle();
                params.putString("class","UserInfo");
                params.putString("method","followers");
                params.putString("userId",userId+"");
                intent = new Intent(this, CommonRecyclerActivity.class);
                intent.putExtra("params",params);
                startActivity(intent);
                break;
            case R.id.followee:
                params = new Bundle();
                params.putString("class","UserInfo");
                params.putString("method","followee");
                params.putString("userId",userId+"");
                intent = new Intent(this, CommonRecyclerActivity.class);
                intent.putExtra("params",params);
                startActivity(intent);
                break;
            case R.id.txt_tab_club:
                selectTab(0);
                break;
            case R.id.txt_tab_topic:
                selectTab(1);
                break;
            case R.id.txt_tab_equip:
                selectTab(2);
                break;
        }
    }

    /**
     * Fixed three pages whose order matches the indices used by selectTab in onClick.
     * FragmentPagerAdapter keeps the fragments it creates, so getItem runs only the first time a
     * page is needed, and each page reads userId at that moment.
     */
    class ProfilePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {


        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets a fresh bundle with the content class and the target userId as a
            // string, and ContentFragmentFactory builds the list fragment from it.
            Bundle params = new Bundle();
            switch (i) {
                case 0:
                    params.putString("class","Club");
                    params.putString("userId",userId+"");
                    return ContentFragmentFactory.newInstance(params);
                case 1:
                    params.putString("class","Post");
                    params.putString("userId",userId+"");
                    return ContentFragmentFactory.newInstance(params);
                case 2:
                    params.putString("class","Equip");
                    params.putString("userId",userId+"");
                    return ContentFragmentFactory.newInstance(params);
                // Not reached through the pager, since getCount limits positions to 0 through 2.
                default:return null;
            }
        }
    }
}
