/*
 * Wraps a list of banner entries, each pairing a FeedType, an image URL string and two int ids.
 * The outer object only stores and returns the list reference it was given, so callers share and
 * can change the same ArrayList.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.FeedType;

import java.util.ArrayList;

public class MainHubBanner {



    ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so creating one outside MainHubBanner needs an enclosing instance,
     * as in outer.new Content().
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
