/*
 * Shows one topic: a header row built from the loaded TopicDetail (cover, title, abstract and
 * tags), then the topic's feed items, with collect and share buttons. loadTopic fills dataWrapper
 * with the topic id and result class and builds presenter; presenter stays null until then, so
 * onCreate calls loadTopic before presenter.load. Loaded data ends up in topic and feedList, and
 * the adapter counts and binds from those two fields. The collection state is fetched on its own
 * request when the screen opens. A click toggles the button at once and then sends the collection
 * request.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.FeedVOList;
import com.drarator.www.acegearneo.beans.beansnew.Statistics;
import com.drarator.www.acegearneo.beans.beansnew.StatisticsUser;
import com.drarator.www.acegearneo.beans.beansnew.TopicDetail;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.controllers.AlbumListController;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.drarator.www.acegearneo.utils.BrandListUtils;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.utils.LoginState;
import com.drarator.www.acegearneo.viewholders.FeedViewHolder;
import com.drarator.www.acegearneo.viewholders.TopicFeedHolders;
import com.drarator.www.acegearneo.views.CheckableImageView;
import com.drarator.www.acegearneo.views.TagContainerLayout;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows a topic header row followed by its feed. AlbumListController loads the pages and reports back
 * through onDataLoaded and onMoreLoaded. Collecting the topic requires login.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, AlbumListController.AlbumListListener {

    private RecyclerView recyclerView;
    private TopicFeedAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    /**
     * Comes from the "topicId" intent extra and is 0 when that extra is absent.
     */
    int topicId;

    /**
     * Set by onDataLoaded; the header row and sharing read it.
     */
    TopicDetail topic;
    /**
     * Holds the feed of the latest full load, and onMoreLoaded appends each later page to it. The
     * adapter maps positions 1 and up onto this list.
     */
    ArrayList<FeedVOList> feedList;


    CheckableImageView collectButton;

    /**
     * One wrapper carries the result of both full loads and later pages; onDataLoaded and
     * onMoreLoaded each read the newest result from it.
     */
    DataWrapperNew dataWrapper = new DataWrapperNew();

    AlbumListController presenter;

    Handler refreshHandler = new MessageHandler() {

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        protected void beforeHandle() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
        }
    };

    /**
     * Reads the topic's collection state for this user (a read, so opening the screen does not
     * flip it) and sets the button from it.
     */
    private void fetchCollectionState() {

        StatisticsUser statisticsUser = new StatisticsUser();
        statisticsUser.setType("TOPIC");
        statisticsUser.setUserId(ApiClient2.getUserId());
        statisticsUser.setLikedObjectId(topicId);
        statisticsUser.setLikeStepType("COLLECTION");

        String _json = new Gson().toJson(statisticsUser);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), _json);
        // Asks getClubStatistics for the "TOPIC" statistics of this topic id, sending the id as a
        // string.
        ApiClient2.getService().getClubStatistics("TOPIC", "" + topicId).enqueue(new ApiCallback<Statistics>() {
            @Override
            public void onFailure(Call<Statistics> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(BaseApp.getContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Statistics> call, Response<Statistics> response) {
                super.onResponse(call, response);
                Statistics statistics = response.body();
                // A missing response body leaves the button in its default state.
                if (statistics != null)
                    collectButton.setChecked(statistics.isCollectionState());
            }
        });
    }

    /**
     * Only builds the controller; nothing loads until presenter.load or presenter.refresh is
     * called.
     */
    private void loadTopic() {

        Map<String, String> params = new HashMap<>();
        params.put("topicId", topicId + "");
        dataWrapper.setParams(params);
        // The result class goes with the params, and onDataLoaded and onMoreLoaded cast getData to
        // TopicDetail on this basis.
        dataWrapper.setClazz(TopicDetail.class);

        AlbumListController.AlbumListBuilder builder = new AlbumListController.AlbumListBuilder();
        builder.setListener(this);
        builder.setDataWrapper(dataWrapper);
        builder.setRecyclerView(recyclerView);
        builder.setRefreshLayout(refreshLayout);
        presenter = builder.build();

    }

    private void toggleCollection() {
        // feedList is null until the first load, so clicks before that do nothing.
        if (feedList == null) return;

        // The button flips before the request is sent, and a failure only shows a toast.
        collectButton.toggle();

        // The JSON body names who acts and on what (type TOPIC, current user id, topic id, step
        // COLLECTION); it carries no wanted on or off value.
        StatisticsUser statisticsUser = new StatisticsUser();
        statisticsUser.setType("TOPIC");
        statisticsUser.setUserId(ApiClient2.getUserId());
        statisticsUser.setLikedObjectId(topicId);
        statisticsUser.setLikeStepType("COLLECTION");

        String _json = new Gson().toJson(statisticsUser);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), _json);
        ApiClient2.getService().like(body).enqueue(new ApiCallback<Statistics>() {
            @Override
            public void onFailure(Call<Statistics> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(BaseApp.getContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Statistics> call, Response<Statistics> response) {
                super.onResponse(call, response);
            }
        });
    }

    @Override
    public void onDataLoaded() {
        // Replaces topic and feedList with the newest full result, so a refresh drops earlier
        // appended pages.
        topic = (TopicDetail) dataWrapper.getData();

        feedList = topic.getFeedVOList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(boolean noMore) {
        if (noMore) {
            Toast.makeText(BaseApp.getContext(), "没有更多", Toast.LENGTH_SHORT).show();
        } else {

            // With 10 feed items and a page of 5, the list grows to 15, and the new rows are
            // adapter positions 11 to 15, so the call is insert at 11, count 5.
            int currentSize = feedList.size();
            TopicDetail moreData = (TopicDetail) dataWrapper.getData();
            ArrayList<FeedVOList> more = moreData.getFeedVOList();
            feedList.addAll(more);
            // +1 skips the topic header row
            adapter.notifyItemRangeInserted(currentSize + 1, feedList.size() - currentSize);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.image_back_feed:
                finish();
                break;

            case R.id.image_collect_topic: {
                // When logged out, the login screen opens and the button state is not touched.
                if (LoginState.isLoggedIn()) {
                    toggleCollection();
                } else {
                    AppUtils.startLogin();
                }
            }
            break;

            case R.id.image_share_topic:
                // Sharing needs the loaded topic, so the click does nothing until onDataLoaded has
                // run.
                if (topic != null)
                    DisplayUtils.share(topic, TopicDetailActivity.this, topicId);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);


        topicId = getIntent().getIntExtra("topicId", 0);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_topic_feed);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TopicFeedAdapter();
        recyclerView.setAdapter(adapter);

        // Puts 1dp of spacing between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1, BaseApp.getContext())));


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_feed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // presenter is already set here, because onCreate calls loadTopic before any swipe
                // can happen.
                presenter.refresh();
            }
        });

        collectButton = (CheckableImageView) findViewById(R.id.image_collect_topic);


        // The order matters: loadTopic creates presenter, and presenter.load then starts the first
        // page. fetchCollectionState runs in between and does not depend on either.
        loadTopic();
        fetchCollectionState();
        presenter.load();

    }


    /**
     * Position 0 is always the header, and position p greater than 0 shows feedList item p - 1, so
     * the count is feedList size plus one.
     */
    class TopicFeedAdapter extends RecyclerView.Adapter<FeedViewHolder> {


        // 0: topic header, 1: text post, 2: long text post, 3: other post, 4: activity, -1: anything else
        @Override
        public int getItemViewType(int position) {

            int result = -1;

            if (position == 0) {
                result = 0;
            } else {
                // A "POST" whose post type is "LONGTEXT" maps to 2, "TEXT" to 1, and any other to
                // 3. "ACTIVITY" maps to 4, and any other feed type to -1.
                if (feedList.get(position - 1).getFeedType().equals("POST")) {
                    if (feedList.get(position - 1).getPostType().equals("LONGTEXT")) {
                        result = 2;
                    } else if (feedList.get(position - 1).getPostType().equals("TEXT")) {
                        result = 1;
                    } else {
                        result = 3;
                    }
                } else if (feedList.get(position - 1).getFeedType().equals("ACTIVITY")) {
                    result = 4;
                }
            }

            return result;

        }

        @Override
        public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {

                case 1: {
                    view = LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.item_topic_feed_post, parent, false);
                    return new TopicFeedHolders.TopicPostViewHolder(view);
                }

                case 2: {
                    view = LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.item_topic_feed_article, parent, false);
                    return new TopicFeedHolders.TopicPostTextViewHolder(view);
                }

                // Code 3, posts that are neither text nor long text, uses the video layout and
                // holder.
                case 3: {
                    view = LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.item_topic_feed_video, parent, false);
                    return new TopicFeedHolders.TopicPostVideoViewHolder(view);

                }

                case 4: {
                    view = LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.item_event_feed, parent, false);
                    return new TopicFeedHolders.TopicActivityViewHolder(view);
                }

                // The header is filled here from topic when its view is created, and its
                // EmptyViewHolder is skipped by onBindViewHolder.
                case 0: {
                    view = LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.view_topic_header, parent, false);

                    ImageView cover = (ImageView) view.findViewById(R.id.image_topic_cover);
                    TextView titleView = (TextView) view.findViewById(R.id.text_topic_title);
                    TextView abstractView = (TextView) view.findViewById(R.id.text_topic_abstract);
                    TagContainerLayout tagContainerLayout = (TagContainerLayout) view.findViewById(R.id.tags_topic);

                    // The cover is sized to the full screen width by 240dp and center-cropped.
                    int contentWidth = DisplayUtils.getScreenWidth();
                    int contentHeight = DisplayUtils.dpToPx(240, BaseApp.getContext());

                    // Picasso's load(String) throws IllegalArgumentException for a blank path, and
                    // the catch handles that case.
                    try {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(topic.getBackground());
                        imageRequest.resize(contentWidth, contentHeight);
                        imageRequest.centerCrop();
                        imageRequest.into(cover);
                    } catch (IllegalArgumentException e) {
                        // fall back to the bundled placeholder image
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.ph_topic_cover);
                        imageRequest.resize(contentWidth, contentHeight);
                        imageRequest.centerCrop();
                        imageRequest.into(cover);
                    }

                    titleView.setText(topic.getTitle());
                    abstractView.setText(topic.getInformation());
                    BrandListUtils.showTags(TopicDetailActivity.this, tagContainerLayout, topic.getTags(), false, false);
                    return new FeedViewHolder.EmptyViewHolder(view);

                }

                // Code -1 gets a blank View that is never bound.
                default:
                    view = new View(TopicDetailActivity.this);
                    break;
            }
            return new FeedViewHolder.EmptyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FeedViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {

                case 1:
                case 2:
                case 3:
                case 4: {
                    // Subtracts 1 to step past the header at position 0.
                    holder.bind(feedList.get(position - 1), TopicDetailActivity.this);
                }
                break;

                default:
                    break;
            }
        }


        @Override
        public int getItemCount() {
            // Returns 0 before the first load, so the header, which reads topic, is never created
            // while topic is still null.
            if (feedList == null)
                return 0;
            return feedList.size() + 1;
        }
    }


}
