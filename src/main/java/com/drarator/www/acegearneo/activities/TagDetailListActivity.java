/*
 * Shows the feed of one tag as a vertical list, with like and share buttons in the toolbar.
 * onCreate builds a FeedLoader whose only request parameter is the tag id, and then starts the
 * first refresh itself. The loader fills tagData on a refresh and moreTagData on a further page,
 * then posts to refreshHandler or loadMoreHandler. Those handlers parse the result into the shared
 * tag field and notify the adapter. The adapter reads only tag's feedables for its count, view
 * types and binding, so the list stays empty until a Tag arrives.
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
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.Feedable;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.Tag;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.viewholders.FeedViewHolder;
import com.drarator.www.acegearneo.viewholders.TagFeedHolders;
import com.drarator.www.acegearneo.views.CheckableImageView;
import com.drarator.www.acegearneo.views.FeedLoader;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.drarator.www.acegearneo.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TagDetailListActivity extends BaseActivity implements View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TagFeedAdapter adapter;

    CheckableImageView likeButton;

    FeedLoader feedLoader;

    /**
     * Comes from the "tagId" intent extra and is 0 when that extra is absent.
     */
    int tagId;


    Tag tag;
    /**
     * Passed to FeedLoader in onCreate; refreshHandler reads the result of a full refresh from
     * here.
     */
    DataWrapper tagData = new DataWrapper();
    /**
     * Passed to FeedLoader in onCreate; loadMoreHandler reads each further page from here, apart
     * from tagData.
     */
    DataWrapper moreTagData = new DataWrapper();


    /**
     * Replaces tag wholesale, so a pull-to-refresh drops any pages appended by loadMoreHandler and
     * the list restarts from the fresh result.
     */
    Handler refreshHandler = new MessageHandler() {

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        protected void beforeHandle() {
            // Hides the spinner shown in onCreate or by a swipe.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);

            tag = (Tag) tagData.getData();
            // Runs before notifyDataSetChanged so the feedables are already in the form that
            // getItemViewType checks with instanceof.
            tag.parseFeedsToRealObjects();


            adapter.notifyDataSetChanged();

            // Brings the like button in line with the like state the server sent with the tag.
            likeButton.setChecked(tag.isLike());
        }
    };

    /**
     * Leaves beforeHandle empty, unlike refreshHandler, so loading more pages never touches the
     * swipe spinner.
     */
    Handler loadMoreHandler = new MessageHandler() {

        @Override
        public void onOtherMessage(Message message) {


        }

        @Override
        protected void beforeHandle() {


        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
            // Tells feedLoader that this page failed.
            feedLoader.loadMoreFailed();
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            feedLoader.loadMoreFinished();

            Tag moreTag = (Tag) moreTagData.getData();
            moreTag.parseFeedsToRealObjects();

            // When a page arrives before any refresh has set tag, that page becomes the whole tag,
            // and its own size is not checked for the end of the feed.
            if (tag == null) {
                tag = moreTag;
            } else if (moreTag.getFeedables().size() == 0) {
                feedLoader.setNoMore(true);
                Toast.makeText(TagDetailListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
            } else {
                // Appends in arrival order; with 10 items shown and a page of 5, positions 10 to
                // 14 hold the new items.
                tag.getFeedables().addAll(moreTag.getFeedables());
            }


            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Picks likeTag or unlikeTag from the wanted state and sends the tag id as a string; on
     * failure it only shows a "failed, please retry" toast.
     */
    private void updateLikeState(boolean like, int targetId) {
        Call<DummiStringResponse> call;
        ApiCallback<DummiStringResponse> callback;

        if (like) {
            call = ApiClient2.getService().likeTag("" + targetId);
            callback = new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(TagDetailListActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                }
            };
        } else {
            call = ApiClient2.getService().unlikeTag("" + targetId);
            callback = new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    Toast.makeText(TagDetailListActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                }
            };
        }


        // Runs the request asynchronously; Retrofit delivers the callback on the Android main
        // thread, so the toasts are allowed there.
        call.enqueue(callback);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.image_back_feed:
                finish();
                break;
            case R.id.image_like_tag: {

                // tag stays null until the first page arrives, and the like request needs its id,
                // so clicks before that only show a "loading" toast.
                if (tag == null) {
                    Toast.makeText(this, "载入中", Toast.LENGTH_SHORT).show();
                    return;
                }

                CheckableImageView checkableImageView = (CheckableImageView) v;
                // Toggles before reading the state, so the request asks for the new state: an
                // unchecked button becomes checked and sends likeTag.
                checkableImageView.toggle();

                boolean like = checkableImageView.isChecked();


                updateLikeState(like, tag.getTagId());
            }
            break;

            case R.id.share_tag_container:
                // Sharing needs the loaded Tag, so the click does nothing while tag is null.
                if (tag != null)
                    DisplayUtils.share(tag, TagDetailListActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail_list);

        // The title becomes "#" plus this name, or stays empty when the extra is missing.
        String tagName = getIntent().getStringExtra("tagName");


        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(tagName == null ? "" : ("#" + tagName));
        ImageView shareButton = (ImageView) findViewById(R.id.image_share_tag);
        likeButton = (CheckableImageView) findViewById(R.id.image_like_tag);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_feed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // A swipe only starts the loader; refreshHandler hides the spinner when the result
                // comes.
                feedLoader.refresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_tag_feed);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TagFeedAdapter();
        recyclerView.setAdapter(adapter);

        // Puts 2dp of spacing between items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(2, BaseApp.getContext()), 0));


        tagId = getIntent().getIntExtra("tagId", 0);

        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId + "");

        // Links the two handlers and the two wrappers above, so each kind of load reports to its
        // own handler.
        feedLoader = new FeedLoader(Tag.class, refreshHandler, loadMoreHandler, params, tagData, moreTagData, recyclerView, layoutManager, false, 5);

        // Calling refresh() in code does not make SwipeRefreshLayout show its indicator or call
        // onRefresh, so the spinner is turned on here by hand.
        refreshLayout.setRefreshing(true);
        feedLoader.refresh();
    }


    /**
     * Has no header row, so an adapter position is the same as an index into tag.getFeedables().
     */
    class TagFeedAdapter extends RecyclerView.Adapter<FeedViewHolder> {

        @Override
        public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {

                // The case numbers match the codes that getItemViewType returns.
                case 1: {
                    view = LayoutInflater.from(TagDetailListActivity.this).inflate(R.layout.item_topic_feed_post, parent, false);
                    return new TagFeedHolders.PostViewHolder(view);
                }

                case 2: {
                    view = LayoutInflater.from(TagDetailListActivity.this).inflate(R.layout.item_event_feed, parent, false);
                    return new TagFeedHolders.EventViewHolder(view);
                }

                case 3: {
                    view = LayoutInflater.from(TagDetailListActivity.this).inflate(R.layout.item_topic_feed_article, parent, false);
                    return new TagFeedHolders.PostTextViewHolder(view);

                }

                case 4: {
                    view = LayoutInflater.from(TagDetailListActivity.this).inflate(R.layout.item_topic_feed_video, parent, false);
                    return new TagFeedHolders.PostVideoViewHolder(view);
                }

                // Code -1 is for feedables that are neither Event nor Post; they get a blank,
                // zero-content View that onBindViewHolder never binds.
                default:
                    view = new View(TagDetailListActivity.this);
                    return new FeedViewHolder.EmptyViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(FeedViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {

                case 1:
                case 2:
                case 3:
                case 4: {
                    // Binds the feedable at the same index, since there is no offset.
                    holder.bind(tag.getFeedables().get(position), TagDetailListActivity.this);
                }
                break;

                default:
                    break;
            }
        }


        @Override
        public int getItemCount() {
            // Returning 0 while tag or its list is null keeps the other methods from reading tag
            // before it is loaded, since the RecyclerView asks only for positions below this
            // count.
            if (tag == null || tag.getFeedables() == null)
                return 0;
            else
                return tag.getFeedables().size();
        }


        // 1: other post, 2: event, 3: long text post, 4: video post, -1: anything else
        @Override
        public int getItemViewType(int position) {

            int result = -1;
            Feedable source = tag.getFeedables().get(position);
            if (source instanceof Event) {
                result = 2;
            } else if (source instanceof Post) {
                // "LONGTEXT" maps to 3, "VIDEO" to 4, and any other post type to 1.
                String type = ((Post) source).getPostType();
                switch (type) {
                    case "LONGTEXT":
                        result = 3;
                        break;

                    case "VIDEO":
                        result = 4;
                        break;

                    default:
                        result = 1;
                        break;
                }
            }

            return result;

        }
    }
}
