/*
 * Shows a profile screen that, for the logged-in user, also serves as a hub linking to orders,
 * favorites, clubs, posts, equipment, comments and help. onCreate binds the views and resolves
 * userId. An id of 0 or the own id marks the own profile, which gets extra listeners for picking
 * an avatar and opening settings. loadProfile requests the profile through RequestManager into the
 * shared dataWrapper, and responseHandler binds the result when it arrives. onActivityResult uses
 * request codes: 1 sets the picked avatar directly, while 0 (settings) and 2 (edit info) reload
 * the whole profile.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.UserProfile;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.views.CircleImageViewWithBadge;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.Map;

public class PersonalNeoActivity extends BaseActivity implements View.OnClickListener {
    CircleImageViewWithBadge avatarView;
    TextView nicknameView;
    TextView provinceView;
    TextView titleView;
    TextView followeeCountView;
    TextView followerCountView;
    TextView likeCountView;
    TextView editInfoView;
    UserProfile profile;
    /**
     * Shared between loadProfile, which sets the class and params, and responseHandler, which
     * reads the loaded UserProfile back out of it.
     */
    DataWrapper dataWrapper = new DataWrapper();
    LinearLayout clubLayout;
    int userId;
    /**
     * Only data messages matter: onDataMessage casts the wrapper's data to UserProfile, stores it
     * in profile and binds the header.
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
            profile = (UserProfile) dataWrapper.getData();
            bindProfile();
        }
    };

    /**
     * Request code 0 makes onActivityResult reload the profile when settings returns RESULT_OK.
     */
    private void openSettings() {
        Intent intent = new Intent(this, SettingNeoActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Same header binding as the detail screen, plus the like count; there is no follow button
     * here.
     */
    private void bindProfile() {
        nicknameView.setText(profile.getNickname() == null ? "未设置昵称" : profile.getNickname());
        provinceView.setText(profile.getProvince() == null ? "" : profile.getProvince());
        titleView.setText(profile.getTitle() == null ? "" : profile.getTitle());
        // Numbers are turned into Strings first, because TextView.setText(int) would treat them as
        // resource ids.
        likeCountView.setText(""+profile.getLikeCount());
        followeeCountView.setText(profile.getFolloweeCount()+"");
        followerCountView.setText(profile.getFollowerCount()+"");
        // The avatar and badge change only when an avatar value exists; otherwise they keep their
        // earlier state.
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
            // Null becomes "" so the String switch cannot throw NullPointerException, and an
            // unknown or missing identity clears the badge.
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail_neo);
        avatarView = (CircleImageViewWithBadge) findViewById(R.id.img_avatar);

        nicknameView = (TextView) findViewById(R.id.txt_nickname);
        likeCountView = (TextView) findViewById(R.id.txt_like_count);
        followeeCountView = (TextView) findViewById(R.id.txt_followee_count);
        followerCountView = (TextView) findViewById(R.id.txt_follower_count);
        provinceView = (TextView) findViewById(R.id.txt_province);
        titleView = (TextView) findViewById(R.id.txt_title);
        editInfoView = (TextView) findViewById(R.id.btn_edit_info);
        clubLayout = (LinearLayout) findViewById(R.id.layout_club);
        editInfoView.setOnClickListener(this);
        // This listener serves other users' profiles: it opens that user's club list. For the own
        // profile, the block below replaces it, since setOnClickListener keeps only the last
        // listener.
        clubLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalNeoActivity.this, CommonRecyclerActivity.class);
                Bundle params = new Bundle();
                params.putString("class","Club");
                params.putString("userId",userId+"");
                intent.putExtra("params",params);
                startActivity(intent);
            }
        });
        // The default of 0 stands for "no user given"; the check below treats it the same as the
        // logged-in id.
        userId = getIntent().getIntExtra("userId", 0);
        timber.log.Timber.d("%s ::userid", userId + ":"+ ApiClient2.getUserId());
        // the own profile allows changing the avatar and opening the settings
        if (userId == 0 || userId == ApiClient2.getUserId()) {
            // Normalizes the id. For example, with no extra, 0 becomes ApiClient2.getUserId(), so
            // loadProfile and every bundle built from userId carry a real id.
            userId = ApiClient2.getUserId();
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PersonalNeoActivity.this, PickAvatarActivity.class);
                    // Request code 1 is routed in onActivityResult to load the returned avatar
                    // URL.
                    startActivityForResult(intent, 1);
                }
            });
            clubLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettings();
                }
            });
        }
        // Runs after userId is normalized, so the own profile is requested with the real id rather
        // than 0.
        loadProfile();
    }

    public void loadProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("userId",""+userId);
        dataWrapper.setClazz(UserProfile.class);
        dataWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(dataWrapper);
        request.setHandler(responseHandler);
        request.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens change nothing; only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The new avatar is shown straight from the returned "avaUrl" extra, with no
                // profile reload; if Picasso rejects the URL, the default image is used.
                String avaUrl = data.getStringExtra("avaUrl");
                try {
                    RequestCreator request = Picasso.with(this).load(avaUrl);
                    request.fit();
                    request.centerCrop();
                    request.into(avatarView);
                } catch (IllegalArgumentException e) {
                    RequestCreator request = Picasso.with(this).load(R.mipmap.avatar_default_earphone);
                    request.fit();
                    request.centerCrop();
                    request.into(avatarView);
                }
            } else if (requestCode == 0 || requestCode == 2) {
                loadProfile();
            }
        }
    }

    /**
     * Cases that end in return start their own activity or finish; edit info uses code 2 so its
     * result reloads the profile. Cases that end in break share the startActivity call at the end.
     * default returns, which keeps unknown ids from launching anything and is also why intent is
     * always assigned before that final call.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle params;
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.btn_edit_info:
                intent = new Intent(this, UserInformationActivity.class);
                params = new Bundle();
                params.putString("class","Club");
                params.putString("userId",userId+"");
                intent.putExtra("params",params);
                startActivityForResult(intent, 2);
                return;
            case R.id.follower:
                params = new Bundle();
                params.putString("class","UserInfo");
                params.putString("method","followers");
                params.putString("userId",userId+"");
                intent = new Intent(this, CommonRecyclerActivity.class);
                intent.putExtra("params",params);
                startActivity(intent);
                return;
            case R.id.followee:
                params = new Bundle();
                params.putString("class","UserInfo");
                params.putString("method","followee");
                params.putString("userId",userId+"");
                intent = new Intent(this, CommonRecyclerActivity.class);
                intent.putExtra("params",params);
                startActivity(intent);
                return;
            case R.id.layout_order:
                intent = new Intent(this, CommonFragmentActivity.class);
                params = new Bundle();
                params.putString("class","Order");
                intent.putExtra("params", params);
                // The "title" extra is the heading shown by CommonFragmentActivity; this entry
                // lists all orders with no state filter.
                intent.putExtra("title", "全部订单");
                break;
            case R.id.layout_recent_order:
                intent = new Intent(this, CommonFragmentActivity.class);
                params = new Bundle();
                params.putString("class","Order");
                // The "state" param narrows the order list to the "PAYED" state, unlike the
                // all-orders entry above.
                params.putString("state","PAYED");
                intent.putExtra("params", params);
                intent.putExtra("title", "已出票订单");
                break;
            case R.id.layout_favorite:
            // Both ids share one case and open the favorites of userId, passed as an int extra
            // rather than in a bundle.
            case R.id.all_favorite:
                intent = new Intent(this, MyLikesActivity.class);
                intent.putExtra("userId", userId);
                break;
            case R.id.layout_clubs:
                intent = new Intent(this, CommonRecyclerActivity.class);
                params = new Bundle();
                params.putString("class","Club");
                // These entries use ApiClient2.getUserId() rather than userId, so they list the
                // logged-in user's clubs, posts, equipment and comments even when another profile
                // is shown.
                params.putString("userId",ApiClient2.getUserId()+"");
                intent.putExtra("params",params);
                break;
            case R.id.layout_topics:
                intent = new Intent(this, CommonFragmentActivity.class);
                params = new Bundle();
                params.putString("class","Post");
                params.putString("userId",ApiClient2.getUserId()+"");
                intent.putExtra("params",params);
                intent.putExtra("title","我的发布");
                break;
            case R.id.layout_setup:
                intent = new Intent(this, CommonFragmentActivity.class);
                params = new Bundle();
                params.putString("class","Equip");
                params.putString("userId",ApiClient2.getUserId()+"");
                intent.putExtra("params",params);
                intent.putExtra("title","我的装备");
                break;
            case R.id.layout_comments:
                intent = new Intent(this, CommonFragmentActivity.class);
                params = new Bundle();
                params.putString("class","UserComment");
                params.putString("userId",ApiClient2.getUserId()+"");
                intent.putExtra("params",params);
                intent.putExtra("title","我的回复");
                break;
            case R.id.layout_help:
                intent = new Intent(this, CommonFragmentActivity.class);
                params = new Bundle();
                params.putString("class","TeachQA");
                intent.putExtra("params",params);
                intent.putExtra("title","帮 助");
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
