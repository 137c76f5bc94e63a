/*
 * Shows a club's posts as a scrolling list of cards loaded page by page, with like, comment, share
 * and detail actions on each card. loadPosts either resets page to 0 or advances it, builds a
 * fresh DataWrapper for that request and sends it through RequestManager. The handler then
 * replaces or extends posts and clears the loading flag on the shared InfiniteScrollConfig. That
 * config is given the same handler, so its messages arrive here, and a message with what 0 calls
 * loadPosts(true). Likes change the local Post and the view at once and are rolled back by
 * updateLike if the call fails. Results from the edit and detail screens adjust comment counts or
 * trigger a full reload.
 */
package com.drarator.www.acegearneo.club.fragments;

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
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.fragments.ClubHostFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.PostViewBuilder;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.util.TimeFormatter;
import com.drarator.www.acegearneo.views.CheckableWithIconTextView;
import com.drarator.www.acegearneo.views.InfiniteScrollListener;
import com.drarator.www.acegearneo.views.WithIconTextView;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubPostsFragment extends Fragment {
    Club club;
    ArrayList<Post> posts;
    RecyclerView recyclerView;
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * page is the index of the last page requested. It is stepped back when a later page comes
     * back empty or a status reply arrives, so the next load-more asks for that index again.
     */
    int page = 0;
    int pageSize = 20;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shared with the InfiniteScrollListener. Its loading flag is cleared after every data or
     * status reply so that further loads can start.
     */
    InfiniteScrollListener.InfiniteScrollConfig loadMoreListener;
    Handler handler = new MessageHandler(this){
        @Override
        protected void beforeHandle() {
            // Stops the spinner that onViewCreated or a pull started.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onOtherMessage(Message msg) {
            // A message with what equal to 0 asks for the next page.
            if(msg.what==0){
                loadPosts(true);
            }
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // A response for an earlier request fills that request's own wrapper, not this one.
            if (dataWrapper.getData() == null) {
                return;
            }
            // Page 0 means a first load or a refresh, so the list is replaced and any pages
            // appended earlier are dropped.
            if(page == 0) {
                posts = (ArrayList<Post>) dataWrapper.getData();
                recyclerView.getAdapter().notifyDataSetChanged();
                loadMoreListener.setLoading(false);
            }else{
                ArrayList<Post> temp = (ArrayList<Post>) dataWrapper.getData();
                // An empty later page means there are no more posts, so page steps back. Example:
                // page 2 comes back empty, page returns to 1, and the next load-more requests page
                // 2 again.
                if(temp.size()==0){
                    Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
                    page--;
                    loadMoreListener.setLoading(false);
                }else{
                    // Appending assumes that page 0 has already filled posts.
                    posts.addAll(temp);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    loadMoreListener.setLoading(false);
                }
            }
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
            // A status reply undoes the page advance that loadPosts made, and page 0 stays at 0.
            // Example: a load-more to page 3 gets a status reply, so page goes back to 2.
            if (page > 0) page--;
            loadMoreListener.setLoading(false);
        }

    };

    /**
     * A loadMore of true advances page by one, and false resets it to 0. Example: at page 1, true
     * requests page 2 while false requests page 0.
     */
    private void loadPosts(boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        // Requires club to be set, which onViewCreated does before the first call.
        params.put("clubId", club.getClubId() + "");
        if (loadMore) {
            page++;
        } else {
            page = 0;
        }
        params.put("page", page + "");
        params.put("count", pageSize + "");
        // Replacing the field means the handler always reads the wrapper of the most recent
        // request.
        dataWrapper = new DataWrapper();
        dataWrapper.setClazz(Post.class);
        dataWrapper.setParams(params);
        dataWrapper.setList(true);
        RequestManager.getInstance().createRequest(dataWrapper)
                .setHandler(handler)
                .execute();
    }

    /**
     * The like count and check state were already changed locally in the click handler. On failure
     * that change is undone and a toast appears.
     */
    private void updateLike(final boolean isLike, int postId, final Post post) {
        if (isLike) {
            // The like and unlike branches differ only in the endpoint called, and the post id is
            // sent as a string.
            ApiClient.createService().likePost(postId + "").enqueue(new Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {

                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    // Here isLike is true, so the flag goes back to false and the count drops by
                    // one, for example from 11 to 10.
                    post.setLike(!isLike);
                    post.setLikeCount(post.getLikeCount() + (isLike ? -1 : 1));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ApiClient.createService().unlikePost(postId + "").enqueue(new Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {

                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    // Here isLike is false, so the flag goes back to true and the count rises by
                    // one, for example from 9 to 10.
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
        // Request code 1 comes from the comment button and code 0 from a post's detail screen.
        // With RESULT_OK, only code 1 changes anything.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    break;
                case 1:
                    // Every post whose id matches the returned id gets its comment count raised by
                    // one.
                    int postId = data.getIntExtra("postId", 0);
                    for (Post post : posts) {
                        if (post.getPostId() == postId) {
                            post.setCommentCount(post.getCommentCount() + 1);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
            }
        } else {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            // Any non-OK result with code 301, from either screen, reloads the list from page 0.
            if (resultCode == 301) {
                loadPosts(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_main, container, false);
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
        // The spinner is shown before the first load, and the handler hides it when the answer
        // arrives.
        refreshLayout.setRefreshing(true);
        // Precondition: the parent must be a ClubHostFragment, and club must be set before
        // loadPosts builds its clubId parameter.
        club = ((ClubHostFragment) getParentFragment()).getClub();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new PostAdapter());
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));
        // The config is given the layout manager and this handler, and the messages it sends
        // through the handler reach onOtherMessage.
        loadMoreListener = new InfiniteScrollListener.InfiniteScrollConfig();
        loadMoreListener.setHandler(handler);
        loadMoreListener.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(loadMoreListener));
        loadPosts(false);
    }

    class PostAdapter extends RecyclerView.Adapter {


        @Override
        public int getItemCount() {
            return posts == null ? 0 : posts.size();
        }

        public PostViewHolder createPostHolder(ViewGroup parent, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View postCard = inflater.inflate(R.layout.card_long_text, parent, false);
            return new PostViewHolder(postCard);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createPostHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindPost((PostViewHolder) holder, i);
        }

        public void bindPost(PostViewHolder holder, int position) {
            Post post = posts.get(position);
            String time = TimeFormatter.timeAgo(post.getCreateAt());
            holder.timeText.setText(time);
            holder.posterName.setText(post.getNickname());
            holder.commentCountView.setText(post.getCommentCount() + "");
            // Tags hold the post id or the Post itself, so each click listener acts on the post
            // bound now rather than on one bound before the holder was recycled.
            holder.commentCountView.setTag(post.getPostId());
            holder.commentCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PostEditActivity.class);
                    intent.putExtra("postId", (Integer) v.getTag());
                    // Request code 1 lets onActivityResult add one to this post's comment count
                    // when the edit screen succeeds.
                    startActivityForResult(intent, 1);
                }
            });
            holder.likeCountView.setText(post.getLikeCount() + "");
            holder.likeCountView.setChecked(post.isLike());
            holder.likeCountView.setTag(post);
            holder.likeCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckableWithIconTextView view = (CheckableWithIconTextView) v;
                    // The view is toggled and its shown count adjusted first, then the Post is
                    // changed to match, so a rebind shows the same values. updateLike then reverts
                    // the Post if the call fails. Example: at count 10 and unliked, a tap shows
                    // the view checked and sets the Post to liked with 11.
                    view.toggle();
                    view.adjustCount(view.isChecked());
                    if (view.isChecked()) {
                        ((Post) v.getTag()).setLikeCount(((Post) v.getTag()).getLikeCount() + 1);
                    } else {
                        ((Post) v.getTag()).setLikeCount(((Post) v.getTag()).getLikeCount() - 1);
                    }
                    ((Post) v.getTag()).setLike(view.isChecked());
                    updateLike(view.isChecked(), ((Post) v.getTag()).getPostId(), (Post) v.getTag());
                }
            });
            try {
                // If Picasso rejects the avatar with IllegalArgumentException, the placeholder
                // drawable is loaded instead.
                Picasso.with(getContext()).load(post.getAvatar()).placeholder(R.drawable.ph_s).fit().centerCrop().into(holder.posterIcon);
            } catch (IllegalArgumentException e) {
                Picasso.with(getContext()).load(R.drawable.ph_s).fit().centerCrop().into(holder.posterIcon);
            }

            holder.contentContainer.setTag(post.getPostId());
            holder.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postId = (int) v.getTag();
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postId", postId);
                    // Request code 0: an OK result does nothing, and a 301 result reloads the
                    // list.
                    startActivityForResult(intent, 0);

                }
            });
            holder.shareView.setTag(post);
            holder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.sharePost((Post) v.getTag(), getActivity());
                }
            });
            PostViewBuilder.fillPostLayout(getActivity(), holder.contentContainer, post, false);
        }

    }

    /**
     * Looks up each card view once, when the card is inflated.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {

        TextView posterName;
        ImageView posterIcon;
        ImageView contentImage;
        WithIconTextView commentCountView;
        CheckableWithIconTextView likeCountView;
        WithIconTextView shareView;
        LinearLayout contentContainer;
        TextView timeText;

        public PostViewHolder(View itemView) {
            super(itemView);
            posterName = (TextView) itemView.findViewById(R.id.posterName);
            posterIcon = (ImageView) itemView.findViewById(R.id.posterIcon);
            contentImage = (ImageView) itemView.findViewById(R.id.contentImage);
            commentCountView = (WithIconTextView) itemView.findViewById(R.id.withIconCommentCount);
            likeCountView = (CheckableWithIconTextView) itemView.findViewById(R.id.withIconLikeCount);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.contentContainer);
            timeText = (TextView) itemView.findViewById(R.id.textTime);
            shareView = (WithIconTextView) itemView.findViewById(R.id.withIconShare);
        }
    }

}
