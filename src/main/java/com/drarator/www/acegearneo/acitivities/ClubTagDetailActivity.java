package com.drarator.www.acegearneo.acitivities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.bn;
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

/**
 * Shows the detail of one club tag whose id comes from the "clubTagId" extra; pulling down reloads
 * it.
 */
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
     * Without the "clubTagId" extra the id passed is null.
     */
    final void loadClubTagDetail(){
        api.getClubTagDetail(BaseApp.token,getIntent().getStringExtra("clubTagId"))
                .b(f.g.h.b())
                .a(f.a.b.a_2.a())
                .c(f.g.h.b())
                .b(new ClubTagDetailCallback(this));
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
        // Must exist before the adapter is built, since the adapter is given this same tag object.
        clubTag = new ClubTag();
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                getResources().getColor(R.color.colorPrimary));
        // Tells RecyclerView that item changes never change its own size, so it can skip a full
        // relayout.
        mRecyclerView.setHasFixedSize(true);
        adapter = new ClubTagDetailRecyclerAdapter(this, clubTag);
        mRecyclerView.setAdapter(adapter);

        // black 4px divider between items
        mRecyclerView.a(new com.c.a.j(this).a(Color.BLACK).b(4).b());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(new bn() {
            @Override
            public void a() {
                // Each pull repeats the full detail request.
                loadClubTagDetail();
            }
        });
        // The title extra is optional; without it the toolbar keeps its layout text.
        if(getIntent().hasExtra("clubTagTitle"))
            toolbarTitle.setText(getIntent().getStringExtra("clubTagTitle"));
        loadClubTagDetail();

    }
}
