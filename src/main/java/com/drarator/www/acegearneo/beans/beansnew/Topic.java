/*
 * Holds topic entries plus a list of raw feeds, and turns those feeds into typed items.
 * parseFeedsToRealObjects rebuilds feedables from the feeds field: it deserializes each POST,
 * EVENT or CLUB body with Gson into Post, Event or Club and drops repeats by id. addAndParseFeeds
 * then appends further batches onto that same list and checks them against the same id lists, so
 * it does nothing until feedables exists. Feeds of any other type are skipped.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.Feed;
import com.drarator.www.acegearneo.beans.Feedable;
import com.drarator.www.acegearneo.beans.Post;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class Topic {

    /**
     * Topic entries, kept apart from the feed parsing below.
     */
    ArrayList<Content> content;

    // ids already added to feedables, used to skip duplicates
    ArrayList<Integer> postIds = new ArrayList<>();
    ArrayList<Integer> eventIds = new ArrayList<>();
    ArrayList<Integer> clubIds = new ArrayList<>();
    /**
     * Typed results; null until parseFeedsToRealObjects or setFeedables runs, and addAndParseFeeds
     * returns early while it is null.
     */
    ArrayList<Feedable> feedables;
    /**
     * Raw feeds as supplied by setFeeds; addAndParseFeeds does not add its batch here.
     */
    ArrayList<Feed> feeds;

    /**
     * Appends a further batch to feedables without clearing the id lists, so an item already seen
     * in an earlier batch is skipped. The parameter shadows the feeds field, which stays
     * unchanged. Example: after posts 1 and 2 were parsed, a batch holding posts 2 and 3 adds only
     * post 3.
     */
    public void addAndParseFeeds(ArrayList<Feed> feeds) {
        if (feeds == null || feedables == null) {
            return;
        }
        // Ids are tracked per type, so a POST and an EVENT that share the number 7 are both added.
        for (Feed feed : feeds) {
            if (feed.getFeedType().equals("POST")) {
                JsonObject body = feed.getBody();
                Post post = new Gson().fromJson(body, Post.class);
                // The check runs before adding, so the first copy of a post id is kept and later
                // ones are dropped.
                if (postIds.contains(post.getPostId())) {
                    continue;
                }
                feedables.add(post);
                postIds.add(post.getPostId());
            } else if (feed.getFeedType().equals("EVENT")) {
                JsonObject body = feed.getBody();
                Event event = new Gson().fromJson(body, Event.class);
                if (eventIds.contains(event.getEventId())) {
                    continue;
                }
                feedables.add(event);
                eventIds.add(event.getEventId());
            } else if (feed.getFeedType().equals("CLUB")) {
                JsonObject body = feed.getBody();
                Club club = new Gson().fromJson(body, Club.class);
                if (clubIds.contains(club.getClubId())) {
                    continue;
                }
                feedables.add(club);
                clubIds.add(club.getClubId());
            }
        }
    }

    public ArrayList<Content> getContent() {
        return content;
    }

    public ArrayList<Feedable> getFeedables() {
        return feedables;
    }

    public ArrayList<Feed> getFeeds() {
        return feeds;
    }

    /**
     * Rebuilds feedables from scratch: it swaps in a new list and clears all three id lists first,
     * so ids from earlier calls do not suppress items. When feeds is null it returns before any of
     * that, leaving feedables and the id lists as they were.
     */
    public void parseFeedsToRealObjects() {
        if (feeds == null) {
            return;
        }
        feedables = new ArrayList<>();
        postIds.clear();
        eventIds.clear();
        clubIds.clear();
        for (Feed feed : feeds) {
            if (feed.getFeedType().equals("POST")) {
                JsonObject body = feed.getBody();
                Post post = new Gson().fromJson(body, Post.class);
                if (postIds.contains(post.getPostId())) {
                    continue;
                }
                feedables.add(post);
                postIds.add(post.getPostId());
            } else if (feed.getFeedType().equals("EVENT")) {
                JsonObject body = feed.getBody();
                Event event = new Gson().fromJson(body, Event.class);
                if (eventIds.contains(event.getEventId())) {
                    continue;
                }
                feedables.add(event);
                eventIds.add(event.getEventId());
            } else if (feed.getFeedType().equals("CLUB")) {
                JsonObject body = feed.getBody();
                Club club = new Gson().fromJson(body, Club.class);
                if (clubIds.contains(club.getClubId())) {
                    continue;
                }
                feedables.add(club);
                clubIds.add(club.getClubId());
            }
        }
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    /**
     * Replaces the list without touching the id lists, so later addAndParseFeeds calls still skip
     * ids recorded against the old list.
     */
    public void setFeedables(ArrayList<Feedable> feedables) {
        this.feedables = feedables;
    }

    public void setFeeds(ArrayList<Feed> feeds) {
        this.feeds = feeds;
    }


    /**
     * Non-static inner class holding a topic's display fields; deleted and hide are boxed
     * Booleans, so they can be null.
     */
    public class Content {
        String background;
        Boolean deleted;
        Boolean hide;
        int id;
        String information;
        String name;
        ArrayList<String> tags;
        String title;
        String topicBanner;
        String topicType;

        public String getBackground() {
            return background;
        }

        public Boolean getDeleted() {
            return deleted;
        }

        public Boolean getHide() {
            return hide;
        }

        public int getId() {
            return id;
        }

        public String getInformation() {
            return information;
        }

        public String getName() {
            return name;
        }

        public ArrayList<String> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicBanner() {
            return topicBanner;
        }

        public String getTopicType() {
            return topicType;
        }

        /**
         * Unboxes hide, so it throws NullPointerException when hide is null; getHide returns the
         * Boolean as it is.
         */
        public boolean isHide() {
            return hide;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setDeleted(Boolean deleted) {
            this.deleted = deleted;
        }

        /**
         * A null argument selects this Boolean overload, while a primitive argument selects the
         * boolean one below; both store into the same field.
         */
        public void setHide(Boolean hide) {
            this.hide = hide;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInformation(String information) {
            this.information = information;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicBanner(String topicBanner) {
            this.topicBanner = topicBanner;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }
    }
}
