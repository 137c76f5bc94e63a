/*
 * Shows an event's introduction as a column of small text views. onViewCreated finds the container
 * and requests the event description; the handler then reads the result from the shared
 * dataWrapper and appends one 12sp TextView per introduction entry.
 */
package com.drarator.www.acegearneo.event.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EventDescription;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class EventIntroFragment extends Fragment {

    EventDescription description;

    LinearLayout container;

    /**
     * The same object is handed to the request, and onDataMessage reads the EventDescription back
     * from it.
     */
    DataWrapper dataWrapper = new DataWrapper();

    Handler handler = new MessageHandler(this){

        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onOtherMessage(Message msg) {
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            description = (EventDescription) dataWrapper.getData();
            showIntro();
        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }

    };

    private void loadEvent(){
        Map<String, String> map = new HashMap<>();
        // The event id comes from the hosting EventDetailActivity, so this cast fails if the
        // fragment sits in any other activity.
        map.put("eventId",""+((EventDetailActivity)getActivity()).eventId);
        dataWrapper.setClazz(EventDescription.class);
        dataWrapper.setParams(map);
        RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
    }

    /**
     * Appends without clearing, so a second data message would add the entries again below the
     * first ones.
     */
    private void showIntro(){
        for(Content content:description.getIntroduction()){
            TextView textView = new TextView(getContext());
            textView.setText(content.getContent());
            // The size is given in sp, so it follows the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            container.addView(textView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_intro,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (LinearLayout)view.findViewById(R.id.descContainer);
        // container must be assigned before loading, since showIntro writes into it when the
        // response arrives.
        loadEvent();
    }

}
