package com.drarator.www.acegearneo.beans;

import e.d.a.e_2;
import e.d.a.m;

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
        // With no feeds, feedables keeps its previous value; otherwise each call replaces it with
        // a new list.
        if(feeds==null){
            return;
        }
        feedables = new ArrayList<Feedable>();
        Feedable object;
        for(Feed feed:feeds){
            // A null body stops the whole loop, so every later feed is dropped, not just this one.
            if(feed.getBody()==null)
                break;
            // Type strings match case-sensitively. TOPIC has no branch and is skipped, and USER
            // maps to Member.
            if(feed.getFeedType().equals("POST")){
                m json = feed.getBody();
                object = (Post) new e_2().a(json, Post.class);
            }else if(feed.getFeedType().equals("EVENT")){
                m json = feed.getBody();
                object = (Event) new e_2().a(json, Event.class);
            }else if(feed.getFeedType().equals("CLUB")){
                m json = feed.getBody();
                object = (Club) new e_2().a(json, Club.class);
            }else if(feed.getFeedType().equals("USER")){
                m json = feed.getBody();
                object = (Member) new e_2().a(json, Member.class);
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
