/*
 * Reads the event id from its arguments when the view is created and starts two independent
 * requests with it, one for the event and one for its description, each with its own DataWrapper
 * and handler. The event handler stores the event and fills the page's fields; the description
 * handler rebuilds the intro block with one text view per content entry. The replies may arrive in
 * either order, since each handler writes only its own views.
 */
package com.drarator.www.acegearneo.fragments.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EventPickActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.EventDescription;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One event's page, for EventDetailNeoActivity: cover, name, club, time, place, summary, sign-ups
 * and the description; the sign-up button opens EventPickActivity while the event is in SIGNUP.
 */
public class EventFragment extends Fragment {
    /**
     * Set from the arguments in onViewCreated; it is the only parameter both requests send.
     */
    int eventId;
    /**
     * Null until the event reply arrives; the sign-up listener reads its name at tap time, so it
     * relies on that reply having come first.
     */
    Event event;
    View page;
    DataWrapper eventWrapper = new DataWrapper();
    DataWrapper descriptionWrapper = new DataWrapper();

    Handler eventHandler = new MessageHandler(this) {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            event = (Event) eventWrapper.getData();
            showEvent();
        }
    };

    Handler descriptionHandler = new MessageHandler(this) {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            LinearLayout intro = (LinearLayout) page.findViewById(R.id.eventIntro);
            // Clearing first keeps a repeated reply from doubling the intro.
            intro.removeAllViews();
            for (Content content : ((EventDescription) descriptionWrapper.getData()).getIntroduction()) {
                TextView text = new TextView(getContext());
                text.setText(content.getContent());
                intro.addView(text);
            }
        }
    };

    /**
     * The id goes into the arguments bundle so the fragment still has it when the system recreates
     * it.
     */
    public static EventFragment newInstance(int eventId) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putInt("eventId", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the target class and the eventId parameter on the given wrapper, then sends it with the
     * handler that reads the result back out of that same wrapper.
     */
    private void load(DataWrapper wrapper, Class<?> clazz, Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", "" + eventId);
        wrapper.setClazz(clazz);
        wrapper.setParams(params);
        RequestManager.getInstance().createRequest(wrapper).dispatch(handler).execute();
    }

    private void showEvent() {
        // Start and end go to Date as milliseconds, and each is formatted with this year-month-day
        // hour:minute pattern in the device's default time zone, then joined by a dash.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        ((TextView) page.findViewById(R.id.eventName)).setText(event.getName());
        ((TextView) page.findViewById(R.id.eventClub)).setText(event.getClubName());
        ((TextView) page.findViewById(R.id.eventTime)).setText(format.format(new Date(event.getStartAt())) + " - " + format.format(new Date(event.getEndAt())));
        ((TextView) page.findViewById(R.id.eventAddress)).setText("地址：" + event.getAddress().getAddress());
        ((TextView) page.findViewById(R.id.eventSummary)).setText(event.getSummary());
        ((TextView) page.findViewById(R.id.eventMembers)).setText(event.getMemberCount() + "人已报名");
        Button signUp = (Button) page.findViewById(R.id.eventSignUp);
        // Only the state string SIGNUP enables sign-up; any other state, including null, disables
        // the button and changes its label.
        signUp.setEnabled("SIGNUP".equals(event.getState()));
        if (!signUp.isEnabled()) signUp.setText("已结束");
        // Picasso rejects an empty or blank cover path with IllegalArgumentException; the catch
        // loads the placeholder drawable into the same view instead.
        try {
            Picasso.with(getContext()).load(event.getCover()).fit().centerCrop().into((ImageView) page.findViewById(R.id.eventCover));
        } catch (IllegalArgumentException e) {
            Picasso.with(getContext()).load(R.drawable.ph_s).fit().centerCrop().into((ImageView) page.findViewById(R.id.eventCover));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = inflater.inflate(R.layout.fragment_event, container, false);
        page.findViewById(R.id.eventSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(getActivity(), EventPickActivity.class);
                pick.putExtra("eventId", eventId);
                pick.putExtra("eventName", event.getName());
                startActivity(pick);
            }
        });
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests start here, after page exists, because their handlers write into its
        // views.
        eventId = getArguments().getInt("eventId");
        load(eventWrapper, Event.class, eventHandler);
        load(descriptionWrapper, EventDescription.class, descriptionHandler);
    }
}
