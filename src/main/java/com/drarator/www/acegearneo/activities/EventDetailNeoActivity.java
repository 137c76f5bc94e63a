/*
 * Hosts the detail screen for one event. onCreate reads eventId from the intent and puts an
 * EventFragment for that id into the container, under a tag built by buildFragmentTag. The
 * activity also holds four DataWrapper and handler pairs, for the event, its description, Q&A and
 * replies. Each handler, on a data message, casts its own wrapper's result into the matching
 * field.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.EventDescription;
import com.drarator.www.acegearneo.beans.QA;
import com.drarator.www.acegearneo.beans.Reply;
import com.drarator.www.acegearneo.fragments.event.EventFragment;
import com.drarator.www.acegearneo.request.MessageHandler;

import java.util.ArrayList;

public class EventDetailNeoActivity extends BaseActivity {

    /**
     * Defaults to 0 when the intent has no "eventId"; it is passed unchanged to the fragment and
     * its tag.
     */
    int eventId;
    Event event;
    EventDescription description;
    ArrayList<QA> qaList;
    ArrayList<Reply> replyList;
    /**
     * Each wrapper is read only by the handler of the same kind, so a request must be given the
     * matching wrapper and handler together for its result to land in the right field.
     */
    DataWrapper eventWrapper = new DataWrapper();
    DataWrapper descriptionWrapper = new DataWrapper();
    DataWrapper qaWrapper = new DataWrapper();
    DataWrapper replyWrapper = new DataWrapper();

    private Handler eventDataHandler = new MessageHandler() {

        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The cast expects the wrapper to hold a single Event rather than a list, unlike the
            // two list handlers below.
            event = (Event) eventWrapper.getData();
        }
    };

    private Handler eventDescriptionHandler = new MessageHandler() {

        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            description = (EventDescription) descriptionWrapper.getData();
        }
    };

    private Handler qaDataHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            qaList = (ArrayList<QA>) qaWrapper.getData();
        }
    };

    private Handler replyDataHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            replyList = (ArrayList<Reply>) replyWrapper.getData();
        }
    };

    /**
     * For example, buildFragmentTag(7, false) gives "CLUB_FRAGMENT_TAG_7_false".
     */
    public String buildFragmentTag(int id , boolean isClub) {
        String name = "CLUB_FRAGMENT_TAG";
        name += "_" + id;
        name += "_" + isClub;
        return name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail_neo);
        eventId = getIntent().getIntExtra("eventId", 0);
        FrameLayout container = findViewById(R.id.container_club_detail);
        EventFragment eventFragment = EventFragment.newInstance(eventId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add means that on recreation the fragment restored by the
        // system is swapped for a fresh one instead of being stacked beneath it.
        transaction.replace(R.id.container_club_detail, eventFragment, buildFragmentTag(eventId, false));
        transaction.commit();
    }
}
