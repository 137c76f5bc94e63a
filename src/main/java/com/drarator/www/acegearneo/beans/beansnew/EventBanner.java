/*
 * Holds a list of banner entries, each naming a FeedType, an image URL and two integer ids; there
 * is no logic beyond accessors, and a null content list is stored as given.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class EventBanner {

    ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each Content is bound to an EventBanner, and outside code creates
     * one with banner.new Content().
     */
    public class Content {
        FeedType feedType;
        String imageURL;
        int locationId;
        int relateId;

        public FeedType getFeedType() {
            return feedType;
        }

        public String getImageURL() {
            return imageURL;
        }

        public int getLocationId() {
            return locationId;
        }

        public int getRelateId() {
            return relateId;
        }

        public void setFeedType(FeedType feedType) {
            this.feedType = feedType;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setLocationId(int locationId) {
            this.locationId = locationId;
        }

        public void setRelateId(int relateId) {
            this.relateId = relateId;
        }
    }
}
