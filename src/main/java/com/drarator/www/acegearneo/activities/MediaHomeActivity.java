/*
 * Shows a media account's profile header and a paged list of its posts. onCreate reads mediaId
 * from the intent, wires the views and, when the id is non-zero, starts two independent loads. The
 * profile goes through RequestManager with dataWrapper and comes back to userHandler. Posts come
 * from ApiClient2 in pages of 20. The page field is shared state: refresh sets it to 0, loadMore
 * increments it, and replies for any other page are dropped. showPosts replaces the list for page
 * 0 and appends for later pages. The follow button flips its state at once and reverts if the
 * request fails.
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

import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.beansnew.MediaUserList;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;
import com.drarator.www.acegearneo.viewholders.FeedViewHolder;
import com.drarator.www.acegearneo.viewholders.PostViewHolders;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.InfiniteScrollListener;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.drarator.www.acegearneo.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaHomeActivity extends BaseActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView titleView;
    ImageView avatarView;
    TextView nicknameView;
    TextView fansCountView;
    TextView attentionButton;
    /**
     * Null until the profile response arrives; bindUser does nothing while it is null.
     */
    MediaUserList.Content mediaUser;
    /**
     * Comes from the "mediaId" intent extra; 0 means no id was passed, and then neither load
     * starts.
     */
    int mediaId;
    /**
     * Carries the request params and target class into RequestManager; after the request,
     * userHandler reads the parsed result back from it.
     */
    DataWrapperNew dataWrapper = new DataWrapperNew();
    View emptyView;
    InfiniteScrollListener scrollListener;
    Handler userHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The cast matches the MediaUserList class set on dataWrapper in loadUserInfo; only
            // the first content entry is shown.
            mediaUser = ((MediaUserList) dataWrapper.getData()).getContent().get(0);
            bindUser();
        }
    };
    /**
     * Fills the header from mediaUser and installs a new click listener on the follow button each
     * time it runs.
     */
    private void bindUser() {
        if (mediaUser != null){
            nicknameView.setText(mediaUser.getNickname());
            titleView.setText(mediaUser.getNickname());
            fansCountView.setText(mediaUser.getFansCount()+" 粉丝");

            // Picasso rejects an empty path with IllegalArgumentException; the avatar view is then
            // left unchanged.
            try {
                Picasso.with(BaseApp.getContext()).load(mediaUser.getAvatar()).into(avatarView);
            } catch(IllegalArgumentException ex) {

            }

            attentionButton.setText(mediaUser.isUserAttention() ? "已关注" : "关注");
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Optimistic toggle: the flag and label change before the request, and the
                    // failure callback of followUser or unfollowUser restores both.
                    if(mediaUser.isUserAttention()) {
                        mediaUser.setUserAttention(false);
                        unfollowUser();
                        attentionButton.setText("关注");

                    }else{
                        mediaUser.setUserAttention(true);
                        followUser();
                        attentionButton.setText("已关注");

                    }
                }
            });
        }
    }

    /**
     * Sends mediaId wrapped in an array. A reply needs no handling because the UI already shows
     * the new state; only a failure rolls it back.
     */
    private void followUser() {
        ApiClient2.getService().followMediaUser(new int[]{mediaId})
                .enqueue(new Callback<DummiStringResponse>() {
                    @Override
                    public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                        mediaUser.setUserAttention(false);
                        attentionButton.setText("关注");
                    }
                });
    }

    /**
     * Mirrors followUser: on failure the user is marked as followed again.
     */
    private void unfollowUser() {
        ApiClient2.getService().unfollowMediaUser(new int[]{mediaId})
                .enqueue(new Callback<DummiStringResponse>() {
                    @Override
                    public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                        mediaUser.setUserAttention(true);
                        attentionButton.setText("已关注");
                    }
                });
    }

    /**
     * The id is sent as a string. The handler is attached before execute so the reply reaches
     * userHandler.
     */
    private void loadUserInfo() {
        HashMap<String,String> param = new HashMap<>();
        param.put("id",mediaId+"");
        dataWrapper.setParams(param);
        dataWrapper.setClazz(MediaUserList.class);
        Request request = RequestManager.getInstance().createRequest(dataWrapper);
        request.setHandler(userHandler);
        request.execute();
    }

    /**
     * Zero-based index of the most recently requested posts page, shared by refresh, loadMore and
     * both callbacks.
     */
    int page;
    /**
     * posts backs PostAdapter directly; newPosts holds the last page received.
     */
    ArrayList<PostNew> posts = new ArrayList<>();
    ArrayList<PostNew> newPosts = new ArrayList<>();

    private void loadPosts() {
        // Captured at send time to spot stale replies: if page 2 is in flight and the user
        // refreshes, page becomes 0, so the page-2 reply sees 2 != 0 and is ignored.
        final int requestPage = page;
        ApiClient2.getService().getMediaPosts(new int[]{mediaId}, page+"","20")
                .enqueue(new Callback<ArrayList<PostNew>>() {
                    @Override
                    public void onResponse(Call<ArrayList<PostNew>> call, Response<ArrayList<PostNew>> response) {
                        if (requestPage != page) {
                            return;
                        }
                        // Retrofit gives a null body for a non-success response; showPosts treats
                        // null like an empty page.
                        newPosts = response.body();
                        showPosts();
                        swipeRefresh.setRefreshing(false);
                        // Clearing the loading flag lets the scroll listener request the next page
                        // again.
                        scrollListener.loadingState.setLoading(false);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<PostNew>> call, Throwable t) {
                        if (requestPage != page) {
                            return;
                        }
                        // Rolls back the increment from loadMore so the same page is asked for
                        // next time: page 3 fails, page becomes 2, and the next loadMore requests
                        // 3 again.
                        if (page > 0){
                            page--;
                        }
                        swipeRefresh.setRefreshing(false);
                        scrollListener.loadingState.setLoading(false);
                    }
                });
    }

    private void showPosts() {
        if (page == 0){
            // The adapter reads posts, so pointing it at the new list and then calling
            // notifyDataSetChanged redraws from scratch.
            posts = newPosts == null ? new ArrayList<PostNew>() : newPosts;
            if(posts.size()==0){
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // An empty later page marks the end; loadMore then returns early until refresh clears
            // noMorePosts.
            if (newPosts == null || newPosts.size() == 0) {
                noMorePosts = true;
                Toast.makeText(BaseApp.getContext(),"没有更多", Toast.LENGTH_SHORT).show();
            } else {
                // The size before appending is where the inserted range starts: 20 shown plus 20
                // new gives notifyItemRangeInserted(20, 20).
                int originSize = posts.size();
                posts.addAll(newPosts);
                if(posts.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.getAdapter().notifyItemRangeInserted(originSize, newPosts.size());
                }
            }
        }
    }

    /**
     * Old posts stay visible until the page-0 reply replaces them in showPosts.
     */
    public void refresh(){
        page = 0;
        noMorePosts = false;
        loadPosts();
    }

    /**
     * Set when a later page comes back empty; it blocks loadMore until the next refresh.
     */
    boolean noMorePosts = false;
    // triggered by the scroll listener when the list reaches its end
    Handler loadMoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            timber.log.Timber.d("%s ::load", "loadmore receive");
            loadMore();
            return false;
        }
    });

    public void loadMore(){
        if (noMorePosts)
            return;
        page++;
        loadPosts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_home);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_tag_feed);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_media);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("");
        avatarView = (ImageView) findViewById(R.id.avatar_media);
        nicknameView = (TextView) findViewById(R.id.media_nickname);
        fansCountView = (TextView)findViewById(R.id.media_fans_count);
        attentionButton = (TextView)findViewById(R.id.action_attention);
        mediaId = getIntent().getIntExtra("mediaId",0);
        emptyView = findViewById(R.id.media_posts_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1,BaseApp.getContext()),10));
        PostAdapter feedAdapter = new PostAdapter();

        recyclerView.setAdapter(feedAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The listener posts to loadMoreHandler at the list end; its loadingState is cleared in
        // both posts callbacks.
        scrollListener = new InfiniteScrollListener(loadMoreHandler, recyclerView.getLayoutManager());
        recyclerView.addOnScrollListener(scrollListener);
        // Without a media id nothing loads, so the list stays empty and the header keeps its
        // layout defaults.
        if(mediaId!=0) {
            loadUserInfo();
            loadPosts();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.generalHeaderBackunv){
            finish();
        }
    }
    /**
     * Reads the activity's posts field on every call, so the list replaced by showPosts is used
     * after the next notify.
     */
    class PostAdapter extends RecyclerView.Adapter<FeedViewHolder> {

        /**
         * Maps post types to view types: "LONGTEXT" is 2, "VIDEO" is 3 and any other type is 1.
         */
        @Override
        public int getItemViewType(int position) {
            PostNew pn = posts.get(position);
            if (pn.getPostType().equals("LONGTEXT"))
                return 2;
            else if(pn.getPostType().equals("VIDEO"))
                return 3;
            else
                return 1;
        }

        @Override
        public int getItemCount() {
            return posts == null? 0 : posts.size();
        }

        @Override
        public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (i == 1) {
                View view = LayoutInflater.from(MediaHomeActivity.this).inflate(R.layout.item_feed_text, viewGroup, false);
                return new PostViewHolders.TextViewHolder(view);
            } else if(i == 2){
                View view = LayoutInflater.from(MediaHomeActivity.this).inflate(R.layout.item_feed_long_text, viewGroup, false);
                return new PostViewHolders.LongTextViewHolder(view);
            }  else if(i==3){
                View view = LayoutInflater.from(MediaHomeActivity.this).inflate(R.layout.item_feed_video,viewGroup,false);
                return new PostViewHolders.VideoViewHolder(view);
            }else{

                return new FeedViewHolder.EmptyViewHolder(null);
            }
        }

        @Override
        public void onBindViewHolder(FeedViewHolder feedViewHolder, int i) {
            // Passes the activity along with the post, so holders get this activity as their
            // context.
            feedViewHolder.bind(posts.get(i), MediaHomeActivity.this);
        }

    }
}
