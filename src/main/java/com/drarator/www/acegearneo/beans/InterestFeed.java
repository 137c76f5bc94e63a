/*
 * Holds raw feeds and turns them into typed Feedable objects. parseFeedsToRealObjects reads each
 * Feed's type string and JSON body and uses Gson to build a Post, Event, Club or Member. It must
 * run after feeds is set and before getFeedables is read.
 */
package com.drarator.www.acegearneo.beans;

import com.drarator.www.acegearneo.beans.beansnew.Member;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class InterestFeed {
    ArrayList<Feedable> feedables;
    ArrayList<Feed> feeds;

    public ArrayList<Feedable> getFeedables() {
        return feedables;
    }

    public ArrayList<Feed> getFeeds() {
        return feeds;
    }

    // Converts each feed's JSON body into its concrete type; unknown feed types are skipped
    public void parseFeedsToRealObjects(){
        // When there are no feeds, the method returns at once and feedables keeps whatever it held
        // before.
        if(feeds==null){
            return;
        }
        // A fresh list replaces any earlier feedables, so a repeated call rebuilds from the
        // current feeds rather than appending.
        feedables = new ArrayList<Feedable>();
        Feedable object;
        for(Feed feed:feeds){
            // A feed with a null body is skipped; later feeds are still processed.
            if(feed.getBody()==null)
                continue;
            // Matching is by exact, case-sensitive string. For example, feeds of POST, TOPIC and
            // EVENT yield a Post and then an Event, in feed order.
            if(feed.getFeedType().equals("POST")){
                JsonObject json = feed.getBody();
                object = (Post) new Gson().fromJson(json, Post.class);
            }else if(feed.getFeedType().equals("EVENT")){
                JsonObject json = feed.getBody();
                object = (Event) new Gson().fromJson(json, Event.class);
            }else if(feed.getFeedType().equals("CLUB")){
                JsonObject json = feed.getBody();
                object = (Club) new Gson().fromJson(json, Club.class);
            }else if(feed.getFeedType().equals("USER")){
                JsonObject json = feed.getBody();
                object = (Member) new Gson().fromJson(json, Member.class);
            }else {
                continue;
            }
            feedables.add(object);
        }
    }

    public void setFeedables(ArrayList<Feedable> feedables) {
        this.feedables = feedables;
    }

    public void setFeeds(ArrayList<Feed> feeds) {
        this.feeds = feeds;
    }
}
