/*
 * Shows the events attached to one banner. onCreate reads the banner id and title from the
 * launching intent, sets up a vertical list and calls loadEvents, whose list request reports back
 * through dataHandler. The handler reads the event list out of the shared dataWrapper. If exactly
 * one event comes back, it opens that event's detail screen and closes this one when the user
 * returns; otherwise it refreshes the adapter. The adapter reads the events field directly, and
 * tapping a row opens the detail screen for the event id stored on that row.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.utils.BrandListUtils;
import com.drarator.www.acegearneo.utils.DateUtil;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.TagContainerLayout;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCommonListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private EventAdapter adapter;
    /**
     * Null until the first data message arrives; getItemCount treats null as an empty list.
     */
    private List<Event> events;

    int bannerId;
    String bannerInfo;

    /**
     * Shared by loadEvents, which fills in the request settings, and dataHandler, which reads the
     * parsed result back out of the same object.
     */
    DataWrapper dataWrapper =  new DataWrapper();
    Handler dataHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The cast relies on the request in loadEvents being set up with Event.class and list
            // mode; an empty list has size 0, so it takes the else branch and just shows no rows.
            events = (List<Event>) dataWrapper.getData();
            // With a single event the list is skipped. The detail screen is started with request
            // code 0 so that onActivityResult can close this screen too when the user comes back.
            if (events.size() == 1) {
                Intent intent = new Intent(EventCommonListActivity.this, EventDetailNeoActivity.class);
                intent.putExtra("eventId", events.get(0).getEventId());
                startActivityForResult(intent, 0);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void loadEvents() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as a decimal string, e.g. 42 becomes "42", or "0" when the intent carried
        // no id.
        params.put("bannerId", bannerId + "");
        dataWrapper.setClazz(Event.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        Request baseRequest = RequestManager.getInstance().createRequest(dataWrapper);
        baseRequest.setHandler(dataHandler);
        baseRequest.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the single-event shortcut uses request code 0; finishing here keeps the user from
        // landing back on a one-item list.
        if (requestCode == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_topic_list);
        // Defaults to 0 when the launcher gave no bannerId; EventTopicListActivity passes the
        // tapped banner's id.
        bannerId = getIntent().getIntExtra("bannerId", 0);
        bannerInfo = getIntent().getStringExtra("bannerInfo");
        TextView title = findViewById(R.id.title);
        title.setText(bannerInfo);
        adapter = new EventAdapter();
        recyclerView = findViewById(R.id.event__list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The first argument is 1dp converted to pixels for the current display density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1, BaseApp.getContext()), 10));
        // Runs after the adapter is attached, so the handler's notifyDataSetChanged always has an
        // adapter to refresh.
        loadEvents();
    }

    class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(EventCommonListActivity.this).inflate(R.layout.item_common_event, parent, false);
            return new EventViewHolder(v);
        }

        @Override
        public void onBindViewHolder(EventViewHolder holder, int position) {
            Event event = events.get(position);
            // Constant-first equals also copes with a null state, which falls through to the
            // sign-up count like any state other than "END".
            if ("END".equals(event.getState())) {
                holder.statusText.setText("已结束");
            } else {
                holder.statusText.setText(event.getMemberCount() + "人已报名");
            }
            holder.clubNameText.setText(event.getClubName());
            // Built as the time label, the formatted start, a hyphen, then the formatted end.
            holder.timeText.setText("时间：" + DateUtil.formatTime(event.getStartAt()) + '-' + DateUtil.formatTime(event.getEndAt()));
            holder.addressText.setText("地点：" + event.getAddress().getAddress());
            holder.nameText.setText(event.getName());
            BrandListUtils.showTags(EventCommonListActivity.this, holder.tagContainer, event.getTags(), true);
            // If either load call throws IllegalArgumentException, both images fall back to
            // bundled drawables, so a cover that already loaded is replaced when only the logo
            // fails.
            try {
                RequestCreator request = Picasso.with(BaseApp.getContext()).load(event.getCover());
                // Width is 100dp in pixels; a height of 0 tells Picasso to keep the image's aspect
                // ratio.
                request.resize(DisplayUtils.dpToPx(100, BaseApp.getContext()), 0);
                request.into(holder.coverImage);

                RequestCreator logo = Picasso.with(BaseApp.getContext()).load(event.getClubLogo());
                logo.fit();
                logo.centerCrop();
                logo.into(holder.clubLogoImage);
            } catch (IllegalArgumentException e) {
                RequestCreator request = Picasso.with(BaseApp.getContext()).load(R.drawable.brand);
                request.resize(DisplayUtils.dpToPx(100, BaseApp.getContext()), 0);
                request.into(holder.coverImage);

                RequestCreator logo = Picasso.with(BaseApp.getContext()).load(R.drawable.logo_default);
                logo.fit();
                logo.centerCrop();
                logo.into(holder.clubLogoImage);
            }
            // The id travels on the view's tag and is read back at click time; the (int) cast in
            // the listener needs the tag to be an Integer.
            holder.itemContainer.setTag(event.getEventId());
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EventCommonListActivity.this, EventDetailNeoActivity.class);
                    intent.putExtra("eventId", (int)v.getTag());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (events == null) {
                return 0;
            } else {
                return events.size();
            }
        }

        class EventViewHolder extends RecyclerView.ViewHolder {

            ImageView coverImage;
            ImageView clubLogoImage;
            TextView nameText;
            TextView addressText;
            TextView timeText;
            TextView clubNameText;
            TextView statusText;

            ViewGroup itemContainer;
            TagContainerLayout tagContainer;

            public EventViewHolder(View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.event_cover);
                clubLogoImage = itemView.findViewById(R.id.club_logo);
                nameText = itemView.findViewById(R.id.event_name);
                addressText = itemView.findViewById(R.id.event_address);
                timeText = itemView.findViewById(R.id.start_time);
                clubNameText = itemView.findViewById(R.id.club_name);
                statusText = itemView.findViewById(R.id.event_status);
                ViewGroup op = itemView.findViewById(R.id.container_request);
                itemContainer = itemView.findViewById(R.id.item_container);
                tagContainer = itemView.findViewById(R.id.tag_container);
            }
        }

    }

}
