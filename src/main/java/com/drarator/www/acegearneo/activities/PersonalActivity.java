/*
 * Shows a user's profile page: header fields, follow counts, club names and a pager of that user's
 * posts, comments and, on one's own profile, events. onCreate decides from the "userId" extra
 * whether the page belongs to the signed-in user and wires the controls to match. It then calls
 * loadProfile, which configures the shared dataWrapper and dispatches the request to handler. When
 * data arrives, handler copies it into profile and updateViews paints the header. The avatar
 * picker and settings screens report back through onActivityResult, which patches only the avatar
 * and name views, not profile.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.UserProfile;
import com.drarator.www.acegearneo.fragments2.PersonalCommentsFragment;
import com.drarator.www.acegearneo.fragments2.PersonalEventsFragment;
import com.drarator.www.acegearneo.fragments2.UserPostsFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    ImageView headImage, avatarImage;
    TextView nameText, cityText, titleText, focusCountText, fansCountText, likeCountText, dynamicCountText, eventCountText, commentsCountText;
    ImageView settingButton;
    /**
     * Shared between loadProfile, which sets the target class and params, and handler, which reads
     * the loaded result back out of it.
     */
    DataWrapper dataWrapper = new DataWrapper();
    ViewPager viewPager;
    LinearLayout clubContainer, eventsContainer, dynamicContainer;

    /**
     * Null until the first data message arrives; openSettings checks for this before using it.
     */
    UserProfile profile;
    int userId;
    /**
     * Settled in onCreate; it decides the pager's page count and whether the settings and events
     * controls are shown.
     */
    boolean ownProfile = true;

    /**
     * loadProfile dispatches its request here, so these callbacks drive the header refresh.
     */
    Handler handler = new MessageHandler(PersonalActivity.this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The result is read from dataWrapper, not from msg, so this relies on the request
            // having filled the same wrapper that loadProfile configured.
            profile = (UserProfile) dataWrapper.getData();
            updateViews();
        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
            Log.d("fail", msg.toString());
        }
    };

    /**
     * Runs only after profile is set. A null nickname, province or title falls back to fixed
     * placeholder text instead of leaving the field blank.
     */
    private void updateViews() {
        nameText.setText(profile.getNickname() == null ? "未设置昵称" : profile.getNickname());
        cityText.setText(profile.getProvince() == null ? "火星" : profile.getProvince());
        titleText.setText(profile.getTitle() == null ? "游民" : profile.getTitle());


        // The counts are ints, so they are joined to an empty string to pass text; a bare int
        // would be taken by setText as a resource id.
        likeCountText.setText("" + profile.getLikeCount());
        fansCountText.setText("" + profile.getFollowerCount());
        focusCountText.setText("" + profile.getFolloweeCount());

        commentsCountText.setText("" + profile.getCommentCount());
        eventCountText.setText("" + profile.getOrderCount());
        dynamicCountText.setText("" + profile.getPostCount());

        // Cleared first so that a second data message does not add the clubs twice.
        clubContainer.removeAllViewsInLayout();

        // Each club becomes a white label with a 10 dp right margin, added in list order along the
        // container.
        for (String club : profile.getClubs()) {
            TextView parDy_text1 = new TextView(this);
            parDy_text1.setText(club);
            parDy_text1.setTextColor(0xFFFFFFFF);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param2.setMargins(0, 0, ShareHelper.dpToPx(10, PersonalActivity.this), 0);
            parDy_text1.setLayoutParams(param2);
            clubContainer.addView(parDy_text1);
        }

        // With no avatar the view keeps what the layout gives it. When Picasso rejects the address
        // with IllegalArgumentException, the placeholder drawable is loaded instead.
        if (profile.getAvatar() != null)
            try {
                Picasso.with(this).load(profile.getAvatar()).fit().centerCrop().into(avatarImage);
            } catch (IllegalArgumentException e) {
                Picasso.with(this).load(R.drawable.ph_a).fit().centerCrop().into(avatarImage);
            }

    }

    /**
     * Positions line up with the tab shortcuts in onClick: 0 is posts, 1 is comments and 2 is
     * events.
     */
    class PersonalPagerAdapter extends FragmentPagerAdapter {
        public PersonalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // userId is read from the field when the page is built, and the adapter is
                    // only attached after onCreate has set it.
                    fragment = UserPostsFragment.newInstance("", userId);
                    break;
                case 1:
                    fragment = PersonalCommentsFragment.newInstance(userId);
                    break;
                case 2:
                    fragment = new PersonalEventsFragment();
                    break;
                default:
                    fragment = new UserPostsFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Other users' profiles get two pages, so the events page at position 2 exists only on
            // one's own profile. This matches eventsContainer being hidden otherwise.
            return ownProfile ? 3 : 2;
        }
    }

    /**
     * Does nothing until the profile has loaded. Otherwise it packs the current fields into a
     * "userInfo" bundle and starts settings with request code 0, whose result onActivityResult
     * reads.
     */
    private void openSettings() {
        if (profile == null)
            return;
        Intent intent = new Intent(this, SettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("avatar", profile.getAvatar());
        bundle.putInt("gender", profile.getGender());
        bundle.putString("nickname", profile.getNickname());
        bundle.putString("title", profile.getTitle());
        bundle.putString("province", profile.getProvince());
        intent.putExtra("userInfo", bundle);
        startActivityForResult(intent, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
            // The following and follower lists share one generic list screen. The "class" and
            // "method" strings select what it loads, and userId is passed as text.
            case R.id.focusContainer: {
                Bundle bundle = new Bundle();
                bundle.putString("class", "UserInfo");
                bundle.putString("method", "followee");
                bundle.putString("userId", "" + userId);
                Intent intent = new Intent(this, CommonRecyclerActivity.class);
                intent.putExtra("params", bundle);
                startActivity(intent);
                break;
            }
            case R.id.fansContainer: {
                Bundle bundle = new Bundle();
                bundle.putString("class", "UserInfo");
                bundle.putString("method", "followers");
                bundle.putString("userId", "" + userId);
                Intent intent = new Intent(this, CommonRecyclerActivity.class);
                intent.putExtra("params", bundle);
                startActivity(intent);
                break;
            }
            // This screen takes userId as an int extra, unlike the string used in the list params
            // above.
            case R.id.likeContainer: {
                Intent intent = new Intent(this, PersonalDynamicActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            }
            // Index 2 is a valid page only on one's own profile; otherwise the events shortcut is
            // hidden.
            case R.id.dynamicContainer:
                selectTab(0);
                break;
            case R.id.commentsContainer:
                selectTab(1);
                break;
            case R.id.eventsContainer:
                selectTab(2);
                break;
        }
    }

    void selectTab(int index) {
        viewPager.setCurrentItem(index, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the page as it is.
        if (resultCode != RESULT_OK)
            return;
        // Code 1 comes from the avatar picker started in onCreate, and its "avaUrl" is read
        // unchecked. Code 0 comes from openSettings, and each of its extras is checked before use.
        if (requestCode == 1) {
            String url = data.getStringExtra("avaUrl");
            try {
                Picasso.with(this).load(url).fit().centerCrop().into(avatarImage);
            } catch (IllegalArgumentException e) {
                Picasso.with(this).load(R.drawable.ph_a).fit().centerCrop().into(avatarImage);
            }
        } else if (requestCode == 0) {
            if (data.hasExtra("avaUrl")) {
                String url = data.getStringExtra("avaUrl");
                try {
                    Picasso.with(this).load(url).fit().centerCrop().into(avatarImage);
                } catch (IllegalArgumentException e) {
                    Picasso.with(this).load(R.drawable.ph_a).fit().centerCrop().into(avatarImage);
                }
            }
            if (data.hasExtra("nickname")) {
                String nickname = data.getStringExtra("nickname");
                // Only the view changes; profile keeps the earlier nickname, which is what
                // openSettings will pass next time.
                nameText.setText(nickname);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        settingButton = (ImageView) findViewById(R.id.imageSettingButton);

        dynamicContainer = (LinearLayout) findViewById(R.id.dynamicContainer);
        dynamicContainer.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.textPersonalName);
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        headImage = (ImageView) findViewById(R.id.imageHeadBack);
        cityText = (TextView) findViewById(R.id.textCity);
        titleText = (TextView) findViewById(R.id.textTitle);
        avatarImage = (ImageView) findViewById(R.id.imageUserAva);
        focusCountText = (TextView) findViewById(R.id.focusCount);
        commentsCountText = (TextView) findViewById(R.id.textCommentsCount);
        dynamicCountText = (TextView) findViewById(R.id.textDynamicCount);
        eventCountText = (TextView) findViewById(R.id.textEventCount);
        fansCountText = (TextView) findViewById(R.id.fansCount);
        likeCountText = (TextView) findViewById(R.id.textLikeCount);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        clubContainer = (LinearLayout) findViewById(R.id.clubContainer);
        clubContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this, CommonRecyclerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("class", "Club");
                bundle.putString("userId", "" + userId);
                intent.putExtra("params", bundle);
                startActivity(intent);
            }
        });

        eventsContainer = (LinearLayout) findViewById(R.id.eventsContainer);
        // A missing or zero extra means the signed-in user's own profile, whose id then comes from
        // ApiClient.
        userId = getIntent().getIntExtra("userId", 0);
        if (userId == 0) {
            ownProfile = true;
            userId = ApiClient.getUserId();
            // Only the owner gets the avatar picker, the settings button and the events shortcut.
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PersonalActivity.this, PickAvatarActivity.class);
                    startActivityForResult(intent, 1);
                }
            });
            eventsContainer.setVisibility(View.VISIBLE);
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettings();
                }
            });
        } else {
            ownProfile = false;
            eventsContainer.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        }

        // Starts the fetch before the pager is attached; the header fills in once handler receives
        // the data.
        loadProfile(userId);

        viewPager.setAdapter(new PersonalPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 covers every page (two or three), so switching tabs keeps their fragments
        // alive.
        viewPager.setOffscreenPageLimit(3);
    }

    private void loadProfile(int userId) {
        // The id goes in as a string parameter. dataWrapper is set up with the UserProfile class
        // and these params, and a request built from it reports to handler.
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        dataWrapper.setClazz(UserProfile.class);
        dataWrapper.setParams(params);
        RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
    }


}
