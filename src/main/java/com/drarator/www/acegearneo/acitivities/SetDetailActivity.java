/*
 * Shows the details of one topic in a vertical list with pull-to-refresh. onCreate binds the
 * views, creates an empty Topic and hands it to the adapter, then fetches the topic named by the
 * "topicId" intent extra; each swipe repeats that fetch. The fetch runs on an IO thread and
 * delivers to a TopicDetailSubscriber on the main thread.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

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
import com.drarator.www.acegearneo.adapters.SetDetailRecyclerAdapter;
import com.drarator.www.acegearneo.decoration.ArticleItemDecoration;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Topic;

public class SetDetailActivity extends BaseActivity {
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;


    SetDetailRecyclerAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The same instance handed to the adapter in onCreate; it starts as a new Topic built with the
     * no-argument constructor.
     */
    Topic topic;

    int initialValue = 2;

    @OnClick(R.id.imageBack)
    public void back(){
        finish();
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject( this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_detail);
        topic = new Topic();

        // Binding must follow setContentView so the views exist, and precede the color and adapter
        // setup that dereferences these fields.
        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));


        mRecyclerView.setHasFixedSize(true);

        adapter = new SetDetailRecyclerAdapter(topic, this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new ArticleItemDecoration());

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                //重新加载专题详情
                loadTopicDetails();
            }
        });

        // The title is optional: without the "topicTitle" extra the toolbar keeps the layout's
        // text.
        if(getIntent().hasExtra("topicTitle")){
            toolbarTitle.setText(getIntent().getStringExtra("topicTitle"));
        }
        loadTopicDetails();
    }

    /**
     * Called from onCreate and from the refresh listener; it reads topicId from the launching
     * intent each time and sends it with BaseApp.deviceId through the inherited apiService.
     */
    final void loadTopicDetails(){
        apiService.getTopicDetails(BaseApp.deviceId, getIntent().getStringExtra("topicId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new TopicDetailSubscriber(this));
    }
}
