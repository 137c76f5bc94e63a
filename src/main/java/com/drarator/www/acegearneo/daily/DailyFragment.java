/*
 * Shows one daily digest as a scrolling feed: a date header followed by post and event cards, with
 * a background image behind them. loadDaily and loadPrevious fill the shared dataWrapper and send
 * it through RequestManager. The anonymous MessageHandler then reads the parsed Daily back from
 * that same wrapper, stores it in the daily field and tells the FeedAdapter to redraw.
 * Pull-to-refresh reloads the current daily, pushing past the end asks for the previous one, and
 * results from started activities can switch to a picked daily or reload the current one. Like
 * taps change the local Post first and only undo that change if the network call fails.
 */
package com.drarator.www.acegearneo.daily;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.DailyPickActivity;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.activities.EventPickActivity;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.activities.PostEditActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.Feedable;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.EventTracker;
import com.drarator.www.acegearneo.util.PostViewBuilder;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.util.TimeFormatter;
import com.drarator.www.acegearneo.views.CheckableWithIconTextView;
import com.drarator.www.acegearneo.views.SuperSwipeRefreshLayout;
import com.drarator.www.acegearneo.views.WithIconTextView;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every list row reads from the daily field, so replacing it and notifying the adapter is the only
 * way the feed changes.
 */
public class DailyFragment extends Fragment {
    private RecyclerView recyclerView;
    private ImageView backgroundImage;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first successful load; the adapter then reports zero rows, so no header or
     * card is bound before data exists.
     */
    Daily daily;
    TextView footerText;
    DatePickerDialog datePickerDialog;
    SuperSwipeRefreshLayout swipeRefresh;
    /**
     * One wrapper is reused for every request: each load overwrites its class and params, and the
     * handler reads the response data back out of it.
     */
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * MessageHandler is built with this fragment; the overrides below split incoming messages into
     * data, status and other cases.
     */
    Handler handler = new MessageHandler(this){

        // Stops both the pull and push spinners and resets the footer label, so whatever the
        // outcome, the swipe layout is ready for another gesture; swipeRefresh and footerText must
        // be assigned before any message reaches here.
        @Override
        protected void beforeHandle() {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setLoadMore(false);
            footerText.setText("加载前一篇日报");
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // The cast holds because both loadDaily and loadPrevious set the wrapper class to
            // Daily.class before sending.
            Daily d = (Daily) dataWrapper.getData();
            d.parseFeedsToRealObjects();
            // A dailyId of 0 is treated as "no daily": the toast is shown and the old daily stays
            // on screen untouched.
            if (d.getDailyId() == 0){
                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getActivity(), "读取日报成功", Toast.LENGTH_SHORT).show();
                daily = d;
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                // Picasso rejects some background values with IllegalArgumentException; that case
                // is swallowed, so the previous background simply remains.
                try{
                    Picasso.with(getContext())
                            .load(d.getBackground())
                            .fit().centerCrop()
                            .into(backgroundImage);
                }catch (IllegalArgumentException e){

                }

            }
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onOtherMessage(Message message) {

        }
    };
    /**
     * With dailyId 0 no "dailyId" parameter is sent at all; otherwise the id goes as a string, so
     * 42 becomes "42".
     */
    private void loadDaily(int dailyId){
        Map params = new HashMap();
        // This zero check is what lets the first load and the fallback loads ask without naming a
        // daily.
        if (dailyId != 0){
            params.put("dailyId", dailyId + "");
        }
        dataWrapper.setClazz(Daily.class);
        dataWrapper.setParams(params);
        RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
    }
    /**
     * The UI has already been updated before this runs. The reply body is never read, so any HTTP
     * response, error statuses included, ends in onResponse and is ignored. Only a failed call
     * undoes the local change and shows the retry toast.
     */
    private void likeOrUnlike(final boolean like, int postId, final Post post){
        // Both branches have the same shape and differ only in likePost versus unlikePost; postId
        // is sent as a string.
        if (like){
            ApiClient.createService().likePost(postId + "").enqueue(new Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {

                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    // Reverts the optimistic change made in the click handler: the flag flips back
                    // and the count moves opposite to like, so a failed like of a post showing 6
                    // goes back to 5.
                    post.setLike(!like);
                    post.setLikeCount(post.getLikeCount() + (like ? -1 : 1));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            ApiClient.createService().unlikePost(postId + "").enqueue(new Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {

                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    // Same revert as the like branch; here like is false, so the count is raised
                    // by one to undo the earlier decrement.
                    post.setLike(!like);
                    post.setLikeCount(post.getLikeCount() + (like ? -1 : 1));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Asks for the daily before the given one by adding method "previous"; an id of 0 sends
     * nothing, so the handler is not called for that gesture.
     */
    private void loadPrevious(int dailyId){
        if (dailyId != 0) {
            Map params = new HashMap();
            params.put("method", "previous");
            params.put("dailyId", dailyId + "");
            dataWrapper.setClazz(Daily.class);
            dataWrapper.setParams(params);
            RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
        }
    }
    /**
     * The hosting activity must implement ClubClickListener; any other host would fail this cast
     * when a club name is tapped.
     */
    private void openClub(int clubId){
        ((ClubClickListener) getActivity()).onClubClick(clubId);
    }
    /**
     * Lets the host activity decide what opening a club means; the fragment only passes the tapped
     * club id.
     */
    public interface ClubClickListener{
        void onClubClick(int clubId);
    }
    /**
     * Only RESULT_OK is acted on, and only request codes 13 and 14; the post detail (11) and event
     * detail (12) results fall through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK){
            int id = 0;
            switch (requestCode){
                // Code 13 comes from the date header's DailyPickActivity; the returned "dailyId"
                // is loaded unless it is missing or 0.
                case 13:
                    id = data.getIntExtra("dailyId", 0);
                    if (id != 0){
                        loadDaily(id);
                    }
                    break;
                // Code 14 comes from the comment button's PostEditActivity; the current daily is
                // reloaded so new comment counts show. That button exists only once daily is set,
                // so daily is not null here.
                case 14:
                    id = daily.getDailyId();
                    loadDaily(id);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backgroundImage = (ImageView) view.findViewById(R.id.backGroundImage);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads the fragment's daily field directly rather than holding its own copy
        // of the data.
        recyclerView.setAdapter(new FeedAdapter());
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        // The dialog starts on today's date; its listener only logs the chosen date.
        final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DateSetLogger(),mYear, mMonth, mDay);
        // The first load sends no dailyId. Its reply comes back through the handler, which touches
        // swipeRefresh and footerText, both assigned just below.
        loadDaily(0);
        swipeRefresh = (SuperSwipeRefreshLayout) view.findViewById(R.id.refreshWrapper);
        swipeRefresh.setDefaultCircleProgressColor(getResources().getColor(R.color.colorPrimary));
        // The footer is built in code and handed to the swipe layout; beforeHandle and onLoadMore
        // later rewrite its text, so it serves as the load-more status label.
        footerText = new TextView(getActivity());
        footerText.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        footerText.setGravity(Gravity.CENTER_HORIZONTAL);
        footerText.setText("看前一篇日报");
        footerText.setTextColor(Color.WHITE);
        swipeRefresh.setFooterView(footerText);
        swipeRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads the daily on screen by its id, or makes the first load
                // again if none has arrived yet.
                if (daily == null){
                    loadDaily(0);
                }else {
                    int dailyId = daily.getDailyId();
                    loadDaily(dailyId);
                }

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnabled(boolean enabled) {

            }
        });
        swipeRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pushing up asks for the previous daily, or makes the first load again when
                // nothing is loaded. The footer shows a loading label until beforeHandle resets
                // it.
                if (daily == null){
                    loadDaily(0);
                }else {
                    int dailyId = daily.getDailyId();
                    loadPrevious(dailyId);
                }
                footerText.setText("加载中。。。");
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnabled(boolean enabled) {

            }
        });
        // Posted to the view's queue so the spinner is turned on after the layout is attached,
        // showing progress for the load started above.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }
    /**
     * Attached to the date dialog, but it only writes the picked year, month and day to the log
     * and loads nothing.
     */
    class DateSetLogger implements DatePickerDialog.OnDateSetListener{

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Log.d("date", year + ":" + month + ":" + dayOfMonth);
        }
    }
    /**
     * Row 0 is always the date header and rows 1..n map to feedables 0..n-1; with 3 feedables
     * there are 4 rows, and row 2 shows feedable 1.
     */
    class FeedAdapter extends RecyclerView.Adapter<CardHolder>{

        /**
         * Zero rows before any daily, and just the header when the daily has no feedable list.
         */
        @Override
        public int getItemCount() {
            if (daily == null){
                return 0;
            }else if (daily.getFeedables() != null){
                return daily.getFeedables().size() + 1;
            }else {
                return 1;
            }
        }

        /**
         * View types come from getItemViewType: -1 is the header, 1 an event card, and 0 or any
         * other value a common (post) card.
         */
        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType){
                case -1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.header_daily, parent, false);
                    break;
                case 0:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_daily_common, parent, false);
                    break;
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_daily_event, parent, false);
                    break;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.card_daily_common, parent, false);
            }
            return new CardHolder(view);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            // The header parses the daily's date string as epoch milliseconds and shows the year
            // and the month.day on two lines.
            if (position == 0){
                // Long.parseLong throws NumberFormatException if the date string is not a plain
                // number.
                long timestamp = Long.parseLong(daily.getDate());
                Date date = new Date(timestamp);
                SimpleDateFormat year = new SimpleDateFormat("yyyy");
                SimpleDateFormat dat = new SimpleDateFormat("MM.dd");
                holder.dateYear.setText(year.format(date));
                holder.dateDay.setText(dat.format(date));
                // Tapping the date opens the daily picker; its result comes back to
                // onActivityResult under code 13.
                holder.dateContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DailyPickActivity.class);
                        startActivityForResult(intent, 13);
                    }
                });
            }else {
                // Offset by one because row 0 is the header; feedables that are neither Post nor
                // Event get a common card but nothing is bound to it.
                Feedable feedable = (Feedable) daily.getFeedables().get(position - 1);
                if (feedable instanceof Post){
                    final Post post = (Post) feedable;
                    // The Post is stored as the view's tag, and the click reads it back from the
                    // tag instead of the enclosing variable.
                    holder.shareCountView.setTag(post);
                    holder.shareCountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Post p = (Post)v.getTag();
                            final String url = "https://share.example/posts/" + p.getPostId();
                            String imageUrl = "";
                            String title = "";
                            // Scans the post's contents for a COVER and a TITLE; if either type
                            // occurs more than once, the last one wins.
                            for (Content c: p.getContents()){
                                if (c.getType().equals("COVER")){
                                    imageUrl = c.getContent();
                                }else if(c.getType().equals("TITLE")){
                                    title = c.getContent();
                                }
                            }
                            // Sharing is skipped when the post has no cover, and the cover URL is
                            // passed as both the image and the last argument.
                            if (!imageUrl.equals("")){
                                ShareHelper.showShareDialog(getActivity(), url, imageUrl, title, imageUrl);
                            }
                        }
                    });
                    String time = TimeFormatter.timeAgo(post.getCreateAt());
                    holder.timeText.setText(time);
                    // The post id is carried on the tag and unboxed on click; the detail result
                    // returns under code 11, which onActivityResult ignores.
                    holder.wholeContainer.setTag(post.getPostId());
                    holder.wholeContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                            intent.putExtra("postId", (int) v.getTag());
                            startActivityForResult(intent, 11);
                        }
                    });
                    WithIconTextView clubNameView = holder.clubNameView;
                    // A club name of "-" means the post is not tied to a club, so the club link is
                    // hidden; otherwise a tap passes the tagged club id to openClub.
                    if (post.getClubName().equals("-")){
                        clubNameView.setVisibility(View.GONE);
                    }else {
                        clubNameView.setVisibility(View.VISIBLE);
                        clubNameView.setText(post.getClubName());
                        clubNameView.setTag(post.getClubId());
                        clubNameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = (int) v.getTag();
                                openClub(id);
                            }
                        });
                    }
                    holder.posterName.setText(post.getNickname());
                    // If Picasso rejects the avatar value with IllegalArgumentException, the ph_a
                    // drawable is loaded into the same view instead.
                    try{
                        Picasso.with(getContext())
                                .load(post.getAvatar())
                                .into(holder.posterIcon);
                    }catch (IllegalArgumentException e){
                        Picasso.with(getContext())
                                .load(R.drawable.ph_a)
                                .fit().into(holder.posterIcon);
                    }
                    holder.likeCountView.setText(post.getLikeCount() + "");
                    holder.commentCountView.setText(post.getCommentCount() + "");
                    // The comment count button opens PostEditActivity for this post id, and its OK
                    // result (code 14) reloads the whole daily.
                    holder.commentCountView.setTag(post.getPostId());
                    holder.commentCountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PostEditActivity.class);
                            Integer postId = (Integer) v.getTag();
                            intent.putExtra("postId", postId);
                            startActivityForResult(intent, 14);
                        }
                    });
                    // PostViewBuilder fills the content area of the card from the post; the final
                    // true is passed through as the builder's own flag.
                    PostViewBuilder.fillPostLayout(getActivity(), holder.contentContainer, post, true);
                    // The checked state is set from the model before the listener is attached, so
                    // binding never counts as a user tap.
                    holder.likeCountView.setChecked(post.isLike());
                    holder.likeCountView.setTag(post);
                    holder.likeCountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The visible count is changed by adjustCount, and the model count
                            // separately by one. With 5 likes and the view unchecked, a tap checks
                            // it, the model becomes 6 and like is set to true.
                            CheckableWithIconTextView cv = (CheckableWithIconTextView) v;
                            cv.toggle();
                            cv.adjustCount(cv.isChecked());
                            if (cv.isChecked()){
                                EventTracker.sendCustomEvent("Post_Events_Like");
                                ((Post) v.getTag()).setLikeCount(((Post) v.getTag()).getLikeCount() + 1);
                            }else{
                                EventTracker.sendCustomEvent("Post_Events_Unlike");
                                ((Post) v.getTag()).setLikeCount(((Post) v.getTag()).getLikeCount() - 1);
                            }
                            ((Post) v.getTag()).setLike(cv.isChecked());
                            // The request is sent only after the model is updated; likeOrUnlike
                            // undoes the change from its failure callback.
                            likeOrUnlike(cv.isChecked(), ((Post) v.getTag()).getPostId(), (Post) v.getTag());
                        }
                    });
                }else if (feedable instanceof Event){
                    // Event cards reuse the post card ids: eventClubName and clubLogo point at the
                    // same views as posterName and posterIcon.
                    Event event = (Event) feedable;
                    String time = TimeFormatter.timeAgo(event.getStartAt());
                    holder.timeText.setText(time);
                    holder.eventClubName.setText(event.getClubName());
                    holder.eventTitle.setText(event.getName());
                    holder.readyCount.setText(event.getMemberCount() + "");
                    // The address line shows only the province, and getAddress must not be null
                    // here.
                    holder.eventAddress.setText("定位：" + event.getAddress().getProvince());
                    holder.wholeContainer.setTag(event.getEventId());
                    holder.wholeContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                            intent.putExtra("eventId", (int) v.getTag());
                            startActivityForResult(intent, 12);
                        }
                    });
                    // The action button opens EventPickActivity with the event id and name, using
                    // plain startActivity, so no result comes back to this fragment.
                    holder.actionButton.setTag(event);
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Event event = (Event) v.getTag();
                            Intent intent = new Intent(getActivity(), EventPickActivity.class);
                            intent.putExtra("eventId", event.getEventId());
                            intent.putExtra("eventName", event.getName());
                            startActivity(intent);
                        }
                    });
                    // Only the "SIGNUP" state shows the action button; any other state gets the
                    // other label and hides it, which also resets a recycled card.
                    if (event.getState().equals("SIGNUP")){
                        holder.eventStage.setText("报名中");
                        holder.actionButton.setVisibility(View.VISIBLE);
                    }else {
                        holder.eventStage.setText("已结束");
                        holder.actionButton.setVisibility(View.GONE);
                    }
                    // If the logo chain throws, the ph_s drawable is shown instead. The cover
                    // chain sits in its own try.
                    try{
                        Picasso.with(getContext())
                                .load(event.getClubLogo())
                                .placeholder(R.drawable.ph_s)
                                .fit().centerCrop()
                                .into(holder.clubLogo);
                    }catch (IllegalArgumentException e){
                        Picasso.with(getContext())
                                .load(R.drawable.ph_s)
                                .fit().centerCrop()
                                .into(holder.clubLogo);
                    }
                    // A failed cover load is handled apart from the logo, so one bad image does
                    // not stop the other.
                    try{
                        Picasso.with(getContext())
                                .load(event.getCover())
                                .fit().centerCrop()
                                .into(holder.coverImage);
                    }catch (IllegalArgumentException e){
                        // Cancels any load still aimed at this recycled view and clears it, so an
                        // image from an earlier event cannot appear on this card.
                        Picasso.with(getContext()).cancelRequest(holder.coverImage);
                        holder.coverImage.setImageDrawable(null);
                    }

                }

            }
        }

        /**
         * Row 0 is the header, and Post and unknown feedables share type 0; each check looks up
         * the feedable at position - 1, as in onBindViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0){
                return -1;
            }else if (daily.getFeedables().get(position - 1) instanceof Post){
                return 0;
            }else if (daily.getFeedables().get(position - 1) instanceof Event){
                return 1;
            }else {
                return 0;
            }
        }
    }
    /**
     * One holder type serves all three layouts; each layout supplies only some of these ids, so
     * the fields it lacks are null and only the bind branch for that view type may use them.
     */
    class CardHolder extends RecyclerView.ViewHolder{
        TextView posterName;
        ImageView posterIcon;
        CheckableWithIconTextView likeCountView;
        WithIconTextView commentCountView;
        WithIconTextView clubNameView;
        LinearLayout tagContainer;
        LinearLayout contentContainer;
        TextView timeText;
        LinearLayout wholeContainer;
        TextView eventClubName;
        ImageView clubLogo;
        ImageView coverImage;
        TextView eventTitle;
        TextView eventAddress;
        TextView readyCount;
        TextView eventStage;
        Button actionButton;
        ViewGroup dateContainer;
        TextView dateYear;
        TextView dateDay;
        WithIconTextView shareCountView;
        public CardHolder(View itemView) {
            super(itemView);
            posterName = (TextView) itemView.findViewById(R.id.posterName);
            posterIcon = (ImageView) itemView.findViewById(R.id.posterIcon);
            likeCountView = (CheckableWithIconTextView) itemView.findViewById(R.id.withIconLikeCount);
            commentCountView = (WithIconTextView) itemView.findViewById(R.id.withIconCommentCount);
            clubNameView = (WithIconTextView) itemView.findViewById(R.id.withIconClubName);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tagContainer);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.contentContainer);
            timeText = (TextView) itemView.findViewById(R.id.textTime);
            wholeContainer = (LinearLayout) itemView.findViewById(R.id.wholeContainer);
            // Reuses R.id.posterName, so in an event card this field and posterName point at the
            // same TextView.
            eventClubName = (TextView) itemView.findViewById(R.id.posterName);
            // Likewise reuses R.id.posterIcon, so the club logo is drawn in the slot that post
            // cards use for the avatar.
            clubLogo = (ImageView) itemView.findViewById(R.id.posterIcon);
            coverImage = (ImageView) itemView.findViewById(R.id.contentImage);
            eventTitle = (TextView) itemView.findViewById(R.id.textEventTitle);
            eventAddress = (TextView) itemView.findViewById(R.id.textEventAddress);
            readyCount = (TextView) itemView.findViewById(R.id.textReadyCount);
            eventStage = (TextView) itemView.findViewById(R.id.eventStage);
            actionButton = (Button) itemView.findViewById(R.id.buttonAction);
            dateContainer = (ViewGroup) itemView.findViewById(R.id.dateContainer);
            dateYear = (TextView) itemView.findViewById(R.id.textDailyDate);
            dateDay = (TextView) itemView.findViewById(R.id.textDateSub);
            shareCountView = (WithIconTextView) itemView.findViewById(R.id.withIconShareCount);
        }
    }
}
