/*
 * Daily holds one day's background, id, date, raw feeds and articles. It also turns the raw Feed
 * entries into typed feed items. getFeedables stays null until parseFeedsToRealObjects runs after
 * feeds are set, or until setFeedables is called. The parser reads each Feed's type and Gson-maps
 * its JSON body into a Post or an Event, keeping them in feed order.
 */
package com.drarator.www.acegearneo.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class Daily {
    String background;
    public int dailyId;
    String date;

    ArrayList<Feedable> feedables;
    ArrayList<Feed> feeds;
    /** The articles of the day, in the oldest version's feed. */
    ArrayList<Article> cakes;

    public String getBackground() {
        return background;
    }

    public int getDailyId() {
        return dailyId;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<Feedable> getFeedables() {
        return feedables;
    }

    public ArrayList<Feed> getFeeds() {
        return feeds;
    }

    /**
     * Each call rebuilds feedables from scratch. When feeds is null, feedables is left as it was.
     * A Feed with a null type throws NullPointerException at equals.
     */
    public void parseFeedsToRealObjects() {

        if(feeds != null) {

            feedables = new ArrayList<>();
            for(Feed f : feeds) {
                // The match is case-sensitive, and types other than "POST" and "EVENT" are
                // dropped. For example, feeds of types POST, AD and EVENT give two feedables.
                if(f.getFeedType().equals("POST")) {
                    Gson mapper = new Gson();
                    JsonObject body = f.getBody();
                    // JSON keys with no matching field are ignored, and fields missing from the
                    // body keep their Java defaults.
                    Post post = mapper.fromJson(body, Post.class);
                    feedables.add(post);
                } else if(f.getFeedType().equals("EVENT")) {
                    Gson mapper = new Gson();
                    JsonObject body = f.getBody();
                    Event event = mapper.fromJson(body, Event.class);
                    feedables.add(event);
                }
            }
        }

    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDailyId(int dailyId) {
        this.dailyId = dailyId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeedables(ArrayList<Feedable> feedables) {
        this.feedables = feedables;
    }

    public void setFeeds(ArrayList<Feed> feeds) {
        this.feeds = feeds;
    }

    public ArrayList<Article> getCakes() {
        return cakes;
    }
}
