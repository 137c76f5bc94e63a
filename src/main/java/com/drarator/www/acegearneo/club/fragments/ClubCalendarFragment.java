/*
 * Shows a vertical list of event cards, either for the club held by the parent ClubHostFragment
 * or, when a query method is supplied, for a user, and opens an event's detail screen on tap.
 * newInstance stores the method and user id as arguments, onCreate reads them back, and
 * onViewCreated picks the mode before the first load. loadEvents writes paging and filter
 * parameters into the shared dataWrapper and sends it through RequestManager. The handler then
 * reads the list back out of that same wrapper, replaces events and notifies the adapter, which
 * reads events on every bind. Swipe-to-refresh repeats the same request.
 */
package com.drarator.www.acegearneo.club.fragments;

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
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.fragments.ClubHostFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubCalendarFragment extends Fragment {
    RecyclerView recyclerView;
    String queryMethod;
    Club club;
    ArrayList<Event> events;
    int userId;
    SwipeRefreshLayout refreshLayout;
    /**
     * page is never changed in this class, so every request asks for page 0 with a count of 50.
     */
    int page = 0;
    int pageSize = 50;
    /**
     * One wrapper is reused for every request, and the handler reads whatever result was last
     * stored in it.
     */
    DataWrapper dataWrapper = new DataWrapper();
    Handler handler = new MessageHandler(this){
        @Override
        protected void beforeHandle() {
            // The indicator is cleared only when a pull is in progress; loads that were not
            // started by a pull leave it alone.
            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // The received list replaces events outright rather than being appended, which fits a
            // request that always asks for page 0.
            events = (ArrayList<Event>) dataWrapper.getData();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    };

    /**
     * Pass a null method to show the parent host's club instead. A userId of 0 stands for the
     * signed-in user and is resolved in loadEvents.
     */
    public static ClubCalendarFragment newInstance(String method,int userId) {
        ClubCalendarFragment fragment = new ClubCalendarFragment();
        Bundle args = new Bundle();
        args.putString("method", method);
        args.putInt("userId",userId);
        fragment.setArguments(args);
        return fragment;
    }


    void loadEvents() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", pageSize + "");
        // The club filter takes precedence over the method filter, and club is only set when
        // queryMethod is null, so at most one of the two is sent. With neither, only page and
        // count go out.
        if (club != null) {
            params.put("clubId", club.getClubId() + "");
        }else if(queryMethod!=null){
            params.put("method",queryMethod);
            // Example: a userId of 0 sends ApiClient.getUserId(), while a userId of 7 sends "7".
            params.put("userId",(userId==0?ApiClient.getUserId():userId )+"");
        }
        // Type, parameters and list flag are written on every call because the same wrapper object
        // is reused.
        dataWrapper.setClazz(Event.class);
        dataWrapper.setParams(params);
        dataWrapper.setList(true);
        RequestManager.getInstance().createRequest(dataWrapper)
                .setHandler(handler)
                .execute();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields keep their defaults of null and 0, which selects club
        // mode.
        if (getArguments() != null) {
            queryMethod = getArguments().getString("method");
            userId = getArguments().getInt("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: in club mode the parent fragment must be a ClubHostFragment, or the cast
        // throws ClassCastException. This runs before the first loadEvents so that club is set
        // when the parameters are built.
        if(queryMethod==null) {
            club = ((ClubHostFragment) getParentFragment()).getClub();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new EventCalendarAdapter());
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshWrapper);
        // A pull reruns the same page-0 request, and the handler clears the indicator when the
        // answer arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEvents();
            }
        });
        loadEvents();
    }

    class EventCalendarAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Returns 0 until the first response arrives, so the list starts empty instead of
            // failing on a null list.
            return events == null ? 0 : events.size();
        }

        public EventCardHolder createCardHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View eventCard = inflater.inflate(R.layout.card_club_calendar_event, parent, false);
            return new EventCardHolder(eventCard);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createCardHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindEvent((EventCardHolder) holder, i);
        }

        public void bindEvent(EventCardHolder holder, int position) {
            Event event = events.get(position);
            // The event id is kept on the view's tag so the click listener reads the id of the
            // event bound now, even after the holder is recycled for another row.
            holder.container.setTag(event.getEventId());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                    intent.putExtra("eventId", (int) v.getTag());
                    startActivity(intent);
                }
            });
            // The formats are created on each bind. The date pattern gives month and day with unit
            // characters, so month 3 day 5 becomes 03月05日. The time pattern uses a 12-hour clock
            // with an AM/PM marker from the default locale, so 14:30 shows as 02:30 PM in an
            // English locale.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            holder.startDateText.setText(format.format(event.getStartAt()));
            holder.startTimeText.setText(timeFormat.format(event.getStartAt()));
            holder.endDateText.setText(format.format(event.getEndAt()));
            holder.endTimeText.setText(timeFormat.format(event.getEndAt()));
            // Requires event.getAddress() to be non-null for every bound event.
            holder.provinceText.setText(event.getAddress().getProvince());
            holder.titleText.setText(event.getName());
            holder.subtitleText.setText("活动");
            holder.likeCountText.setText("收藏：" + event.getLikeCount() + "人");
            holder.memberCountText.setText("参加：" + event.getMemberCount() + "人");

        }

    }

    /**
     * Looks up each card view once per inflated card, so binding does not repeat findViewById.
     */
    class EventCardHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        TextView startDateText;
        TextView startTimeText;
        TextView endDateText;
        TextView endTimeText;
        TextView titleText;
        TextView subtitleText;
        TextView provinceText;
        TextView likeCountText;
        TextView memberCountText;

        public EventCardHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.container);
            startDateText = (TextView) itemView.findViewById(R.id.textStartDate);
            startTimeText = (TextView) itemView.findViewById(R.id.textStartTime);
            provinceText = (TextView) itemView.findViewById(R.id.textProvince);
            endDateText = (TextView) itemView.findViewById(R.id.textEndDate);
            endTimeText = (TextView) itemView.findViewById(R.id.textEndTime);
            titleText = (TextView) itemView.findViewById(R.id.textTitle);
            subtitleText = (TextView) itemView.findViewById(R.id.textSubtitle);
            likeCountText = (TextView) itemView.findViewById(R.id.textLikeCount);
            memberCountText = (TextView) itemView.findViewById(R.id.textMemberCount);
        }
    }

}
