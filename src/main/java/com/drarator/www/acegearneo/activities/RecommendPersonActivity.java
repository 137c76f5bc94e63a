/*
 * Shows a list of recommended users who can be followed, loaded once when the screen is created.
 * onCreate sets up the RecyclerView with MemberAdapter and calls loadRecommendations. That method
 * fills the shared request wrapper and hands it to RequestManager. The data message then replaces
 * users from that wrapper and redraws the list. Each row's follow button marks its user as
 * followed in place and calls followUser2, which redraws at once and undoes the mark if the call
 * fails. The back image and the next button both close the screen, the next button with RESULT_OK.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendPersonActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Backing list for MemberAdapter. It is null until the first data message arrives, and
     * getItemCount treats that as zero rows. Follow state is changed in place on these objects.
     */
    ArrayList<UserInfo> users;
    /**
     * Reused by loadRecommendations and read back in onDataMessage, so the handler finds its
     * result in this object rather than in the message.
     */
    DataWrapper request = new DataWrapper();
    Handler loadHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The cast matches the list of UserInfo requested in loadRecommendations. The old list
            // is replaced, not merged.
            users = (ArrayList<UserInfo>) request.getData();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_person);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a gap of 2 dp between rows, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ShareHelper.dpToPx(2, this)));
        recyclerView.setAdapter(new MemberAdapter());
        loadRecommendations();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.buttonNext:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Asks for the first page (page 0) of up to 50 recommendations in one call. No later page is
     * requested on this screen.
     */
    private void loadRecommendations() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "recommend");
        params.put("page", "0");
        params.put("count", "50");
        request.setClazz(UserInfo.class);
        request.setParams(params);
        // Requests a list result, matching the ArrayList cast in onDataMessage.
        request.setList(true);
        // The handler is attached before execute, so the results of this request go to
        // loadHandler.
        RequestManager.getInstance().createRequest(request).dispatch(loadHandler).execute();
    }

    /**
     * The caller has already marked the user as followed, so the rows are redrawn before the
     * request is sent. A failure marks the user as not followed again and redraws the rows.
     */
    private void followUser2(final int userId) {
        recyclerView.getAdapter().notifyDataSetChanged();
        ApiClient.createService().followUser(userId + "").enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {

            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                // Guards against a null list. Every entry whose id matches is reset, so duplicates
                // of the same user are all reverted.
                if (users != null) {
                    for (UserInfo u : users) {
                        if (u.getUserId() == userId) {
                            u.setFollow(false);
                        }
                    }
                }
                // Redrawing rebinds the reverted rows, which re-enables their follow buttons.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds one card per UserInfo in users. It reads the outer field on each call, so replacing
     * users and calling notifyDataSetChanged is enough to show new data.
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {

        @Override
        public int getItemCount() {
            return users == null ? 0 : users.size();
        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public MemberViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(RecommendPersonActivity.this).inflate(R.layout.card_club_member, parent, false);
            return new MemberViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MemberViewHolder holder, int position) {
            bindMember(holder, position);
        }

        public void bindMember(MemberViewHolder holder, int pos) {
            UserInfo userInfo = users.get(pos);

            // A followed user gets a disabled button and no new listener. A user not yet followed
            // gets an enabled button tagged with its UserInfo.
            if (userInfo.isFollow()) {
                holder.followButton.setText("已关注");
                holder.followButton.setEnabled(false);
            } else {
                holder.followButton.setText("+关注");
                holder.followButton.setEnabled(true);
                // The click listener reads the user from the tag instead of capturing pos, so a
                // recycled holder acts on whichever user was bound to it last.
                holder.followButton.setTag(userInfo);

                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo user = (UserInfo) v.getTag();
                        // The flag is set before the request, so the redraw at the start of
                        // followUser2 already shows the button as followed and disabled.
                        user.setFollow(true);
                        followUser2(user.getUserId());
                    }
                });
            }

            holder.nameView.setText(userInfo.getNickname());
            // Picasso throws IllegalArgumentException when given an empty path. Such an avatar
            // falls back to the placeholder drawable.
            try {
                Picasso.with(RecommendPersonActivity.this).load(userInfo.getAvatar()).fit().centerCrop().into(holder.avatarView);
            }catch (IllegalArgumentException e) {
                Picasso.with(RecommendPersonActivity.this).load(R.drawable.ph_a).fit().into(holder.avatarView);
            }

        }
    }

    /**
     * Holds the three views of a card_club_member row, looked up once per inflated view.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        Button followButton;
        ImageView avatarView;
        TextView nameView;
        public MemberViewHolder(View itemView) {
            super(itemView);
            followButton = (Button) itemView.findViewById(R.id.buttonMemberAction);
            avatarView = (ImageView) itemView.findViewById(R.id.imageMemberAva);
            nameView = (TextView) itemView.findViewById(R.id.textMemberName);
        }
    }

}
