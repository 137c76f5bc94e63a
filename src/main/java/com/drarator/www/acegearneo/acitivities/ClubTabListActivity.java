/*
 * Lists club tags. onCreate binds the views, hands an empty tag list to a ClubTagListAdapter on a
 * vertical recycler view, and sets the toolbar title and back action. It then requests one page of
 * tags starting at offset, and ClubTagsCallback receives the response on the main thread.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.adapters.ClubTagListAdapter;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubTag;

import java.util.ArrayList;

public class ClubTabListActivity extends BaseActivity{

    ArrayList<ClubTag> tags;

    ClubTagListAdapter adapter;

    /**
     * offset and pageSize are sent as strings. This class never changes either value, so each
     * request asks for the first 20 tags.
     */
    int offset = 0;

    int pageSize = 20;

    @Bind(R.id.toolbar) RelativeLayout toolbar;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;


    private void loadClubTags(){
        apiService.listClubTags(BaseApp.deviceId,
                String.valueOf(offset), String.valueOf(pageSize))
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
              .subscribe(new ClubTagsCallback(this));

    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_club_tab_list);
        ButterKnife.bind(this);
        // The list is created before the adapter so the adapter receives it at construction.
        tags = new ArrayList<ClubTag>();
        adapter = new ClubTagListAdapter(tags, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((TextView)toolbar.findViewById(R.id.textBarTitle)).setText("热门分类");
        // The binder does not bind the back image inside the toolbar, so it is wired here by hand,
        // and a click closes the activity.
        toolbar.findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts last, after the adapter and layout manager are attached.
        loadClubTags();
    }
}
