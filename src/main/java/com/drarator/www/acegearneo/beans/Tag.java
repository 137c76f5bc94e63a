package com.drarator.www.acegearneo.beans;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A tag that posts, topics and interests carry, found by name; on its own page, with one page of
 * what is filed under it: feeds as the server sends them (feedType POST or
 * EVENT with a JSON body), read into posts and events by parseFeedsToRealObjects, as Daily does.
 * like tells whether the user likes the tag.
 */
public class Tag {
    int tagId;
    String name;
    boolean like;
    ArrayList<Feed> feeds;
    ArrayList<Feedable> feedables;

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public boolean isLike() {
        return like;
    }

    public ArrayList<Feedable> getFeedables() {
        return feedables;
    }

    /** Rebuilds feedables from feeds; feeds of other types are skipped. */
    public void parseFeedsToRealObjects() {
        feedables = new ArrayList<>();
        if (feeds == null) return;
        Gson mapper = new Gson();
        for (Feed f : feeds) {
            if ("POST".equals(f.getFeedType())) {
                feedables.add(mapper.fromJson(f.getBody(), Post.class));
            } else if ("EVENT".equals(f.getFeedType())) {
                feedables.add(mapper.fromJson(f.getBody(), Event.class));
            }
        }
    }
}
