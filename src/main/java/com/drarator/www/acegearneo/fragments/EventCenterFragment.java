/*
 * Shows events as a two-column staggered grid under a banner of four placeholder images, and opens
 * an event's detail screen when a card is tapped. loadEvents writes page 0 and a count of 200 into
 * the shared dataWrapper and sends it through RequestManager. The handler stops the refresh
 * spinner, reads the list back from that wrapper, replaces events and notifies the adapter.
 * Swipe-to-refresh reruns the same request, and the menu icon asks the host activity to open its
 * drawer.
 */
package com.drarator.www.acegearneo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.decoration.GridSpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventCenterFragment extends BaseFragment {
    RecyclerView eventList;
    ViewPager banner;
    SwipeRefreshLayout refreshLayout;
    EventAdapter eventAdapter;
    ArrayList<Event> events;
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * page is never advanced, so each load asks for the first page of up to 200 events and
     * replaces the whole list.
     */
    int page=0;
    int pageSize=200;
    Handler handler = new MessageHandler(this) {

        @Override
        protected void beforeHandle() {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // The result is read from the shared wrapper rather than from the message, and it
            // replaces events entirely.
            events = (ArrayList<Event>) dataWrapper.getData();
            eventAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
        }
    };

    private void loadEvents(){
        Map<String,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("count",pageSize+"");
        // These settings are written on each call because the one wrapper is reused across
        // refreshes.
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        dataWrapper.setClazz(Event.class);
        RequestManager.getInstance().createRequest(dataWrapper)
                .setHandler(handler)
                .execute();
    }

    public void openDrawer() {
        // Precondition: the host activity must implement BaseFragment.Callback, or the cast throws
        // ClassCastException.
        BaseFragment.Callback callback = (BaseFragment.Callback) getActivity();
        callback.openDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_center, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshWrapper);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEvents();
            }
        });
        // The spinner is shown for the first load too, and beforeHandle hides it when the answer
        // arrives.
        refreshLayout.setRefreshing(true);

        eventList = (RecyclerView) view.findViewById(R.id.recyclerView);
        eventAdapter = new EventAdapter();
        eventList.setAdapter(eventAdapter);
        eventList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(2, ShareHelper.dpToPx(11, getActivity()));
        eventList.addItemDecoration(itemDecoration);

        banner = (ViewPager) view.findViewById(R.id.viewPager);
        banner.setAdapter(new BannerAdapter());

        view.findViewById(R.id.imageMenuIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        loadEvents();

    }

    class EventAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Returns 0 until the first response arrives, so the grid starts empty.
            return events == null ? 0 : events.size();
        }

        public EventViewHolder createEventHolder(ViewGroup parent, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View eventCard = inflater.inflate(R.layout.item_event_list, parent, false);
            return new EventViewHolder(eventCard);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createEventHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindEvent((EventViewHolder) holder, i);
        }

        public void bindEvent(EventViewHolder holder, int position) {
            Event event = events.get(position);
            try {
                // The requested width is half the screen, matching one of the two columns. On
                // IllegalArgumentException the cover is cleared.
                Picasso.with(getContext()).load(event.getCover()).resize(ShareHelper.getScreenWidth() / 2, 0).into(holder.coverImage);
            } catch (IllegalArgumentException e) {
                // Cancelling stops an earlier load still aimed at this recycled ImageView, so that
                // load cannot land on the card after the cover has been cleared.
                Picasso.with(getContext()).cancelRequest(holder.coverImage);
                holder.coverImage.setImageDrawable(null);
            }
            holder.titleText.setText(event.getName());
            holder.subtitleText.setText(event.getClubName());
            // The pattern gives the label, the year, a space, then month and day with unit
            // characters. Example: month 3 day 5 ends in 03月05日.
            SimpleDateFormat format = new SimpleDateFormat("时间：yyyy MM月dd日");
            holder.timeText.setText(format.format(event.getStartAt()));
            holder.memberCountText.setText(event.getMemberCount() + "人参加");
            // The event id is kept on the view's tag so the listener opens the event bound now,
            // even after recycling.
            holder.container.setTag(event.getEventId());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int eventId = (int)v.getTag();
                    Intent intent = new Intent(getActivity(),EventDetailActivity.class);
                    intent.putExtra("eventId",eventId);
                    startActivity(intent);
                }
            });

        }

    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView subtitleText;
        TextView timeText;
        TextView memberCountText;
        LinearLayout container;

        public EventViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imageView);
            titleText = (TextView) itemView.findViewById(R.id.textEventTitle);
            subtitleText = (TextView) itemView.findViewById(R.id.textEventSubTitle);
            timeText = (TextView) itemView.findViewById(R.id.textEventTime);
            memberCountText = (TextView) itemView.findViewById(R.id.textEventMemberCount);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Always shows four pages, each a new ImageView holding the placeholder drawable. Nothing from
     * the event request reaches the banner.
     */
    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so a plain identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            image.setImageResource(R.drawable.ph_s);
            container.addView(image, params);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the exact view that instantiateItem added for this page.
            container.removeView((View) object);

        }
    }
}
