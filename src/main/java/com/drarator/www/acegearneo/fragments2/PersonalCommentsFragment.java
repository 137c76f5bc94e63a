/*
 * Shows, in a pull-to-refresh list, comments on posts, one card per comment with the post's
 * author, age, text and image, and the replies laid out beneath it. onCreate reads the userId
 * argument that newInstance stores. onViewCreated wires the refresh gesture and the RecyclerView,
 * then calls loadComments. loadComments writes the query into the shared dataWrapper and sends a
 * request whose answer reaches handler. On a data message, handler moves the list from dataWrapper
 * into comments and has CommentAdapter rebind every card.
 */
package com.drarator.www.acegearneo.fragments2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.Reply;
import com.drarator.www.acegearneo.beans.UserComment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.util.TimeFormatter;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class PersonalCommentsFragment extends Fragment {

    /**
     * Both are assigned in onViewCreated before any request is sent, which handler relies on
     * because it reads refreshLayout.
     */
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * One wrapper is reused for every load: loadComments rewrites its class, list flag and params,
     * and handler reads the result back out of it, so it holds both the latest query and the
     * latest answer.
     */
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * Null until the first data message arrives; getItemCount reports 0 while it is null.
     */
    ArrayList<UserComment> comments;
    CommentAdapter commentAdapter;

    /**
     * With page 0 and pageSize 50, a load asks for the first 50 comments.
     */
    int page = 0;
    int pageSize = 50;

    /**
     * Receives the outcome of each request built in loadComments; beforeHandle stops the swipe
     * spinner if a pull started the load.
     */
    Handler handler = new MessageHandler(this){
        @Override
        protected void beforeHandle() {
            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The list is read from dataWrapper, not from msg, and the unchecked cast relies on
            // loadComments having set UserComment.class with the list flag on.
            comments = (ArrayList<UserComment>)dataWrapper.getData();
            // The whole list object is replaced, so every card is rebound rather than a changed
            // range.
            commentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
            // A failed load is only logged, and the list keeps whatever it showed before.
            Log.d("fail", msg.toString());
        }
    };

    /**
     * Stays 0 when no argument was given, since getInt returns 0 for a missing key; loadComments
     * then sends ApiClient.getUserId() instead.
     */
    int userId;

    /**
     * The id goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment through its no-argument constructor.
     */
    public static PersonalCommentsFragment newInstance(int userId){


        PersonalCommentsFragment fragment = new PersonalCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Every value is sent as a string; for example, userId 12 gives userId "12", page "0" and
     * count "50".
     */
    private void loadComments(){
        Map<String, String> params = new HashMap<>();

        if(userId == 0){
            params.put("userId", "" + ApiClient.getUserId());
        }else{
            params.put("userId", "" + userId);
        }

        params.put("page", "" + page);
        params.put("count", "" + pageSize);

        dataWrapper.setClazz(UserComment.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        // The answer comes back through handler, which reads the result from this same
        // dataWrapper.
        RequestManager.getInstance().createRequest(dataWrapper)
                .dispatch(handler)
                .execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, userId keeps its default of 0, which loadComments treats as "use
        // ApiClient's id".
        if(getArguments() != null){
            userId = getArguments().getInt("userId");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_comments_fragments, container, false);




        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The refreshWrapper and recyclerView ids must exist in
        // fragment_personal_comments_fragments.
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshWrapper);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the same query, and handler clears the spinner when the answer
                // arrives.
                loadComments();
            }
        });

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));

        commentAdapter = new CommentAdapter();
        recyclerView.setAdapter(commentAdapter);

        // The adapter is already attached here, so the notifyDataSetChanged call in handler has a
        // target.
        loadComments();
    }

    /**
     * Holds the views of one card_user_comments card, looked up once per holder so that rebinding
     * a recycled card needs no further lookups.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView avatarView;

        TextView timeView;
        TextView contentView;
        ImageView coverView;

        LinearLayout repliesContainer;

        LinearLayout wholeContainer;

        public CommentViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.posterName);
            avatarView = (ImageView) itemView.findViewById(R.id.posterIcon);
            // The contentContainer view holds the replies, which are rebuilt on every bind.
            repliesContainer = (LinearLayout)itemView.findViewById(R.id.contentContainer);
            timeView = (TextView) itemView.findViewById(R.id.textTime);
            wholeContainer = (LinearLayout)itemView.findViewById(R.id.wholeContainer);
            contentView = (TextView)itemView.findViewById(R.id.postContent);
            coverView = (ImageView) itemView.findViewById(R.id.postCover);

        }
    }

    class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.card_user_comments, parent, false);

            return new CommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            bindComment(holder, position);
        }



        @Override
        public int getItemCount() {
            if(comments == null){
                return 0;
            }else{
                Log.d("reply", "" + comments.size());
                return comments.size();
            }
        }

        /**
         * Fills the post part of the card from comment.getPost(), then rebuilds the reply views
         * from comment.getComments() into repliesContainer.
         */
        public void bindComment(CommentViewHolder holder, int position){
            UserComment comment = comments.get(position);
            Post post = comment.getPost();

            // The post id travels as the view's tag, so the click listener reads it from the
            // clicked view instead of capturing position.
            holder.wholeContainer.setTag(post.getPostId());
            holder.wholeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires getPostId to box to an Integer.
                    int postId = (Integer)v.getTag();
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postId", postId);
                    startActivity(intent);
                }
            });

            String timeAgo = TimeFormatter.timeAgo(post.getCreateAt());
            holder.timeView.setText(timeAgo);
            holder.nameView.setText(post.getNickname());

            try {
                // Each SUMMARY or TEXT part overwrites contentView, so the last such part is what
                // shows. Likewise, the last COVER or IMAGE part is the last load requested into
                // coverView.
                for(Content content : post.getContents()){
                    if(content.getType().equals("SUMMARY") || content.getType().equals("TEXT")){
                        // The flag overload of Html.fromHtml exists from API 24, and older devices
                        // use the one-argument form.
                        if(Build.VERSION.SDK_INT >= 24){
                            holder.contentView.setText(Html.fromHtml(content.getContent(), Html.FROM_HTML_MODE_COMPACT));
                        }else{
                            holder.contentView.setText(Html.fromHtml(content.getContent()));
                        }
                    }else if(content.getType().equals("COVER") || content.getType().equals("IMAGE")){
                        // Picasso throws IllegalArgumentException for a blank path; catching it
                        // per part lets the loop go on to the remaining parts.
                        try {
                            Picasso.with(getActivity())
                                    .load(content.getContent())
                                    .fit()
                                    .centerCrop()
                                    .into(holder.coverView);
                        }catch (IllegalArgumentException e){

                        }
                    }
                }

                // If this avatar load throws, only the avatar is left unset, and the replies below
                // are still built.
                Picasso.with(getActivity())
                        .load(post.getAvatar())
                        .fit()
                        .centerCrop()
                        .into(holder.avatarView);
            }catch (IllegalArgumentException e){

            }

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, 6 above and 6 below each text row.
            textParams.setMargins(0, 6, 0, 6);

            // Image rows are 181dp tall, converted to pixels for this screen's density.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareHelper.dpToPx(181, getActivity()));

            // A recycled holder still holds the previous comment's reply views, so the container
            // is emptied before this comment's replies are added.
            holder.repliesContainer.removeAllViewsInLayout();
            for(Reply reply : comment.getComments()){

                TextView replyNameView = new TextView(getActivity());
                long time = reply.getCreateAt();
                Date date = new Date(time);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Each reply starts with a header made of the post's nickname and the reply's
                // creation day in yyyy-MM-dd form.
                replyNameView.setText("回复" + post.getNickname() + "：" + simpleDateFormat.format(date));
                replyNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.repliesContainer.addView(replyNameView, textParams);

                for(Content content : reply.getContents()){
                    // Only TEXT and IMAGE parts produce views, and other types are skipped.
                    switch (content.getType()){
                        case "TEXT":
                            TextView textView = new TextView(getActivity());
                            if(Build.VERSION.SDK_INT >= 24){
                                textView.setText(Html.fromHtml(content.getContent(), Html.FROM_HTML_MODE_COMPACT));
                            }else{
                                textView.setText(Html.fromHtml(content.getContent()));
                            }
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            holder.repliesContainer.addView(textView, textParams);
                            break;
                        case "IMAGE":
                            // only the first image of the replies is shown
                            if(holder.repliesContainer.findViewWithTag("image") == null){
                                ImageView imageView = new ImageView(getActivity());
                                // The tag is what the findViewWithTag check looks up, so later
                                // IMAGE parts on this card are skipped. Because the container is
                                // cleared on the next bind, the check starts fresh for each
                                // comment.
                                imageView.setTag("image");
                                holder.repliesContainer.addView(imageView, imageParams);

                                try {
                                    Picasso.with(getActivity())
                                            .load(content.getContent())
                                            .fit()
                                            .centerCrop()
                                            .into(imageView);
                                }catch (IllegalArgumentException e){

                                }

                            }
                            break;
                    }
                }

            }

        }


    }


}
