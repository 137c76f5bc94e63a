/*
 * Shows a user's posts in a pull-to-refresh RecyclerView that loads further pages of 20 as it
 * scrolls. loadPosts builds a request through RequestManager and dispatches it to the shared
 * handler, whose callbacks replace the list on page 0, append to it on later pages, and roll page
 * back when a page fails or comes back empty. The same handler also drives paging: loadMore posts
 * to it, and message 0 fetches the next page. Likes are applied to the Post and the checkbox at
 * once and only then sent to the server, and returning from the comment editor or with result 301
 * updates the list.
 */
package com.drarator.www.acegearneo.fragments2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.activities.PostEditActivity;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.PostViewBuilder;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.util.TimeFormatter;
import com.drarator.www.acegearneo.views.CheckableWithIconTextView;
import com.drarator.www.acegearneo.views.InfiniteScrollListener;
import com.drarator.www.acegearneo.views.InfiniteScrollListener.InfiniteScrollConfig;
import com.drarator.www.acegearneo.views.WithIconTextView;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserPostsFragment extends Fragment {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    PostAdapter adapter;
    /**
     * Null until the first page arrives; a page-0 result replaces this list object and later pages
     * are appended to it, so the adapter always reads whatever this field currently holds.
     */
    ArrayList<Post> posts;
    /**
     * Created in onViewCreated before the first load, because the handler's data and status
     * callbacks call setLoading(false) on it.
     */
    InfiniteScrollConfig loadMore;
    /**
     * loadPosts makes a new DataWrapper for each request, and the handler reads the result from
     * the latest one.
     */
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * Optional filter sent as the method param; when null the param is left out.
     */
    String method;
    /**
     * 0 means the signed-in user, looked up from ApiClient on each load.
     */
    int userId;
    /**
     * Zero-based index of the last page requested; loadPosts moves it before sending, and the
     * handler steps it back when that page fails or comes back empty.
     */
    int page = 0;
    int pageSize = 20;
    /**
     * Shared by every loadPosts request and by loadMore, so one object receives both the request
     * results and the scroll trigger.
     */
    Handler handler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {
            // Hides the pull-to-refresh spinner that onViewCreated or a swipe turned on.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onOtherMessage(Message msg) {
            // request for the next page
            if (msg.what == 0) {
                loadPosts(true);
            }
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // A null result leaves the list and page untouched.
            if (dataWrapper.getData() == null) return;
            // Page 0 comes from the first load, a swipe or result 301, so it replaces the list
            // instead of appending to it.
            if (page == 0) {
                posts = (ArrayList) dataWrapper.getData();
                adapter.notifyDataSetChanged();
                loadMore.setLoading(false);
            } else {
                ArrayList newList = (ArrayList) dataWrapper.getData();
                // An empty later page means the end of the list: page goes back one so the next
                // scroll asks for the same page again, e.g. page 3 comes back empty, page becomes
                // 2, and the next request sends page 3 again.
                if (newList.size() == 0) {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    page--;
                    loadMore.setLoading(false);
                } else {
                    posts.addAll(newList);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    loadMore.setLoading(false);
                }
            }
        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
            // A failed page is undone the same way, so a retry asks for the same page; page 0
            // stays 0.
            if (page > 0) page--;
            loadMore.setLoading(false);
        }
    };

    /**
     * The arguments go in a Bundle so they survive the fragment being recreated; onCreate reads
     * them back.
     */
    public static UserPostsFragment newInstance(String method, int userId) {
        UserPostsFragment fragment = new UserPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * more=true asks for the page after the current one and false restarts at page 0; every param
     * is sent as a string. Example: after the first load page is 0, so the first scroll trigger
     * sends page=1 with count=20.
     */
    private void loadPosts(boolean more) {
        Map params = new HashMap();
        if (userId == 0) {
            params.put("userId", "" + ApiClient.getUserId());
        } else {
            params.put("userId", "" + userId);
        }
        if (method != null) {
            params.put("method", method);
        }
        if (more) {
            page += 1;
        } else {
            page = 0;
        }
        params.put("page", "" + page);
        params.put("count", "" + pageSize);
        dataWrapper = new DataWrapper();
        // The Post class and the list flag describe the result that onDataMessage later casts to
        // ArrayList.
        dataWrapper.setClazz(Post.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
    }

    /**
     * Sends the like or unlike for a post after the click handler has already changed it locally.
     */
    private void updateLike(final boolean isLike, int postId, final Post post) {
        if (isLike) {
            // The Post and the checkbox are already updated by the click handler; a failure undoes
            // that and shows a toast.
            ApiClient.createService().likePost("" + postId).enqueue(new retrofit2.Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    // Reverts the local change: a failed like (isLike true) sets like back to
                    // false and subtracts one from the count.
                    post.setLike(!isLike);
                    post.setLikeCount(post.getLikeCount() + (isLike ? -1 : 1));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ApiClient.createService().unlikePost("" + postId).enqueue(new retrofit2.Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    // The same revert for a failed unlike: like is set back to true and the count
                    // goes up by one.
                    post.setLike(!isLike);
                    post.setLikeCount(post.getLikeCount() + (isLike ? -1 : 1));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // returned from the comment editor
                case 1:
                    // Request code 1 is the one the comment icon uses to open PostEditActivity;
                    // the returned postId picks the post whose comment count goes up by one.
                    for (final Post iter : posts) {
                        if (iter.getPostId() == data.getIntExtra("postId", 0)) {
                            iter.setCommentCount(iter.getCommentCount() + 1);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            // Result 301 from a started activity reloads the list from page 0.
            if (resultCode == 301) {
                loadPosts(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, method stays null and userId stays 0, giving the signed-in user's
        // posts with no method param.
        if (getArguments() != null) {
            method = getArguments().getString("method");
            userId = getArguments().getInt("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_posts, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshWrapper);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPosts(false);
            }
        });
        // The spinner shows during the first load and is cleared by the handler's beforeHandle.
        refreshLayout.setRefreshing(true);
        adapter = new PostAdapter();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));
        recyclerView.setAdapter(adapter);
        // loadMore gets the handler and the layout manager, and the scroll listener added next
        // works from this config.
        loadMore = new InfiniteScrollConfig();
        loadMore.setHandler(handler);
        loadMore.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(loadMore));
        // Loaded last, once refreshLayout, adapter and loadMore exist, since the handler's
        // callbacks use all three.
        loadPosts(false);
    }

    /**
     * Looks up the card's child views once, so binding only has to set their contents.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        TextView posterNameView;
        ImageView posterIconView;
        ImageView contentImageView;
        WithIconTextView commentCountView;
        CheckableWithIconTextView likeCountView;
        LinearLayout contentContainer;
        TextView timeView;
        WithIconTextView shareView;

        public PostViewHolder(View itemView) {
            super(itemView);
            posterNameView = (TextView) itemView.findViewById(R.id.posterName);
            posterIconView = (ImageView) itemView.findViewById(R.id.posterIcon);
            contentImageView = (ImageView) itemView.findViewById(R.id.contentImage);
            commentCountView = (WithIconTextView) itemView.findViewById(R.id.withIconCommentCount);
            likeCountView = (CheckableWithIconTextView) itemView.findViewById(R.id.withIconLikeCount);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.contentContainer);
            timeView = (TextView) itemView.findViewById(R.id.textTime);
            shareView = (WithIconTextView) itemView.findViewById(R.id.withIconShare);
        }
    }

    class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {
        @Override
        public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.card_long_text, parent, false);
            return new PostViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PostViewHolder holder, int position) {
            // Listeners read the post or its id from the view's tag instead of capturing the
            // position, so a recycled holder acts on the post it was last bound to.
            Post post = posts.get(position);
            String time = TimeFormatter.timeAgo(post.getCreateAt());
            holder.timeView.setText(time);
            holder.posterNameView.setText(post.getNickname());
            holder.commentCountView.setText("" + post.getCommentCount());
            holder.commentCountView.setTag(post.getPostId());
            holder.commentCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PostEditActivity.class);
                    intent.putExtra("postId", (int) v.getTag());
                    // Code 1 makes onActivityResult raise this post's comment count on RESULT_OK.
                    startActivityForResult(intent, 1);
                }
            });
            holder.likeCountView.setText("" + post.getLikeCount());
            holder.likeCountView.setChecked(post.isLike());
            holder.likeCountView.setTag(post);
            holder.likeCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Optimistic like: the checkbox, its shown count and the tagged Post all
                    // change first, then updateLike tells the server the new state.
                    CheckableWithIconTextView textView = (CheckableWithIconTextView) v;
                    textView.toggle();
                    textView.adjustCount(textView.isChecked());
                    if (textView.isChecked()) {
                        ((Post) v.getTag()).setLikeCount(((Post) v.getTag()).getLikeCount() + 1);
                    } else {
                        ((Post) v.getTag()).setLikeCount(((Post) v.getTag()).getLikeCount() - 1);
                    }
                    ((Post) v.getTag()).setLike(textView.isChecked());
                    updateLike(textView.isChecked(), ((Post) v.getTag()).getPostId(), (Post) v.getTag());
                }
            });
            // Picasso rejects an empty avatar path with IllegalArgumentException, and the catch
            // falls back to the ph_a drawable.
            try {
                Picasso.with(getContext())
                        .load(post.getAvatar())
                        .placeholder(R.drawable.ph_s)
                        .fit().centerCrop()
                        .into(holder.posterIconView);
            } catch (IllegalArgumentException e) {
                Picasso.with(getContext())
                        .load(R.drawable.ph_a)
                        .fit().centerCrop()
                        .into(holder.posterIconView);
            }
            holder.contentContainer.setTag(post.getPostId());
            holder.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postId = (int) v.getTag();
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postId", postId);
                    // Request code 0 has no case of its own; only a 301 result from the detail
                    // screen changes the list.
                    startActivityForResult(intent, 0);
                }
            });
            holder.shareView.setTag(post);
            holder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Post post = (Post) v.getTag();
                    ShareHelper.sharePost(post, getActivity());
                }
            });
            // Content is drawn last into contentContainer, whose tag already holds the post id for
            // the detail click.
            PostViewBuilder.fillPostLayout(getActivity(), holder.contentContainer, post, false);
        }

        @Override
        public int getItemCount() {
            // Zero until the first page sets posts.
            return posts == null ? 0 : posts.size();
        }
    }
}
