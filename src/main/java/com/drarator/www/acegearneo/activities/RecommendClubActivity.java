/*
 * Shows up to 50 recommended clubs in a list and lets the user follow any of them with one tap.
 * loadRecommendedClubs sets up the shared dataWrapper and sends a request through RequestManager
 * to handler, whose onDataMessage reads the list back from that same dataWrapper and redraws.
 * Following sets the Club's member flag before the network call in joinClub2, so the row shows it
 * as followed at once. The next button returns RESULT_OK, and a child activity returning RESULT_OK
 * also closes the screen.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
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
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendClubActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;

    ArrayList<Club> clubs;


    /**
     * Describes the request and is also where onDataMessage reads the list back through getData.
     */
    DataWrapper dataWrapper = new DataWrapper();
    Handler handler = new MessageHandler(this) {

        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        // Replaces clubs as a whole and redraws; the cast relies on setList(true) and
        // setClazz(Club.class) in loadRecommendedClubs.
        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            clubs = (ArrayList<Club>) dataWrapper.getData();
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    };


    private void loadRecommendedClubs() {

        HashMap<String,String> params = new HashMap<>();
        params.put("method", "recommend");

        // First page of up to 50 entries; no further pages are requested.
        params.put("page", "0");
        params.put("count", "50");

        dataWrapper.setClazz(Club.class);
        dataWrapper.setParams(params);
        dataWrapper.setList(true);

        // Results come back through handler, after onCreate has already set the adapter.
        RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
    }


    /**
     * The Club's member flag is set before this call, so the redraw already shows it as followed.
     * A failed call sets the flag back and redraws the list.
     */
    private void joinClub2(final int clubId) {
        recyclerView.getAdapter().notifyDataSetChanged();
        Call<DummiStringResponse> call = ApiClient.createService().joinClub(clubId+"");
        call.enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                // Matches by id, so it resets the Club with this id in whatever list clubs holds
                // when the failure arrives.
                if (clubs != null) {
                    for (Club c : clubs) {
                        if (c.getClubId() == clubId) c.setMember(false);
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            // Success needs no action; the flag set on click stays.
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity returning RESULT_OK closes this screen too, whatever the request
        // code.
        if(resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes without a result, while next reports RESULT_OK to the caller.
        switch (v.getId()){
            case R.id.imageBack:
                finish();
                break;
            case R.id.buttonNext:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_club);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 2 dp of spacing, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ShareHelper.dpToPx(2,this)));
        // The adapter is set before loading, so onDataMessage always has one to notify.
        recyclerView.setAdapter(new ClubAdapter());

        loadRecommendedClubs();

    }

    class ClubAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Zero rows until the first data message fills clubs.
            return clubs == null ? 0 : clubs.size();
        }

        public ClubViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(RecommendClubActivity.this)
                    .inflate(R.layout.card_club_member, parent, false);

            return new ClubViewHolder(view);
        }

        public void bindHolder(ClubViewHolder holder, int position) {
            Club club = clubs.get(position);
            // Followed clubs get a disabled button, so a click listener left over from a recycled
            // row cannot fire.
            if(club.isMember()){
                holder.joinButton.setText("已关注");
                holder.joinButton.setEnabled(false);
            }else {
                holder.joinButton.setText("+关注");
                holder.joinButton.setEnabled(true);
                // The Club is carried as the tag so the click sets the flag on the object held in
                // clubs.
                holder.joinButton.setTag(club);
                holder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Club mClub = (Club) v.getTag();
                        mClub.setMember(true);
                        joinClub2(mClub.getClubId());
                    }
                });
            }

            holder.nameView.setText(club.getClubName());

            try {
                Picasso.with(RecommendClubActivity.this).load(club.getLogo()).fit().centerCrop().into(holder.avatarView);
            } catch (IllegalArgumentException e) {
                // When Picasso rejects the logo value, a bundled placeholder is shown instead.
                Picasso.with(RecommendClubActivity.this).load(R.drawable.ph_s).fit().into(holder.avatarView);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ClubViewHolder) holder, position);
        }

    }

    class ClubViewHolder extends RecyclerView.ViewHolder {


        Button joinButton;
        ImageView avatarView;
        TextView nameView;

        public ClubViewHolder(View itemView) {
            super(itemView);
            joinButton = (Button) itemView.findViewById(R.id.buttonMemberAction);
            avatarView = (ImageView) itemView.findViewById(R.id.imageMemberAva);
            nameView = (TextView) itemView.findViewById(R.id.textMemberName);
        }
    }



}
