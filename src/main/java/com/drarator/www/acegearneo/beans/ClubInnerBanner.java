/*
 * Wraps a list of banner items, each with a related id, an image URL and a feed-type string. The
 * outer class only gets and sets the list, which is null until set.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class ClubInnerBanner {
    ArrayList<BannerItem> content;

    public ArrayList<BannerItem> getContent() {
        return content;
    }

    public void setContent(ArrayList<BannerItem> content) {
        this.content = content;
    }

    /**
     * Declared static, so items can be created without an outer ClubInnerBanner instance.
     */
    public static class BannerItem {
        int relateId;
        String imageURL;
        String feedType;

        public String getFeedType() {
            return feedType;
        }

        public String getImageURL() {
            return imageURL;
        }

        /**
         * 0 when never set, as with any unassigned int field.
         */
        public int getRelateId() {
            return relateId;
        }

        public void setFeedType(String feedType) {
            this.feedType = feedType;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setRelateId(int relateId) {
            this.relateId = relateId;
        }
    }
}
