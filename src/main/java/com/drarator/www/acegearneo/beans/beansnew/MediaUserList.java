/*
 * Carries a list of user entries, each with avatar, nickname, id, fan count, a double rank and a
 * userAttention flag. The list is stored and returned by reference with no copying or checks, and
 * a content that was never set reads null.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class MediaUserList {


    ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be built without a MediaUserList instance, unlike
     * MainHubBanner.Content.
     */
    public static class Content {

        String avatar;
        int fansCount;
        int id;
        String nickname;
        /**
         * Stored as a double, so fractional values are kept; Member.rank holds a String instead.
         */
        double rank;
        boolean userAttention;

        public String getAvatar() {
            return avatar;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public double getRank() {
            return rank;
        }

        public boolean isUserAttention() {
            return userAttention;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(double rank) {
            this.rank = rank;
        }

        public void setUserAttention(boolean userAttention) {
            this.userAttention = userAttention;
        }
    }
}
