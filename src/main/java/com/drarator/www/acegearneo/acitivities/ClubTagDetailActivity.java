/*
 * Shows the detail of one club tag. onCreate binds the views, styles the pull-to-refresh spinner,
 * attaches a ClubTagDetailRecyclerAdapter built on an empty ClubTag, and starts the first load.
 * Every load, whether the first or one from a pull, requests the tag whose id is in the intent's
 * "clubTagId" extra. ClubTagDetailCallback receives the response on the main thread.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.adapters.ClubTagDetailRecyclerAdapter;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubTag;
import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

public class ClubTagDetailActivity extends BaseActivity {

    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    ClubTagDetailRecyclerAdapter adapter;

    LinearLayoutManager layoutManager;

    ClubTag clubTag;

    @Bind(R.id.toolbarTitle)TextView toolbarTitle;

    /**
     * The id is read from the intent on every call, so a refresh fetches the same tag the activity
     * was started with.
     */
    final void loadClubTagDetail(){
        apiService.getClubTagDetail(BaseApp.deviceId,getIntent().getStringExtra("clubTagId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ClubTagDetailCallback(this));
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }

    @OnClick(R.id.imageBack)
    public void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_tag_detail);
        ButterKnife.bind(this);
        // The adapter receives this empty ClubTag before any data arrives.
        clubTag = new ClubTag();
        // The spinner arrow uses the accent color on a disc in the primary color.
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                getResources().getColor(R.color.colorPrimary));
        // Declares that the recycler's own size does not depend on the adapter's contents, which
        // lets it skip a full relayout when items change.
        mRecyclerView.setHasFixedSize(true);
        adapter = new ClubTagDetailRecyclerAdapter(this, clubTag);
        mRecyclerView.setAdapter(adapter);

        // black 4px divider between items
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.BLACK).size(4).build());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // A pull reruns the same request as the first load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClubTagDetail();
            }
        });
        // Without a "clubTagTitle" extra, the toolbar keeps the text from the layout.
        if(getIntent().hasExtra("clubTagTitle"))
            toolbarTitle.setText(getIntent().getStringExtra("clubTagTitle"));
        loadClubTagDetail();

    }
}
