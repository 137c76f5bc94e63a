/*
 * Holds one banner entry with an id, position, url, information text, two flags and a list of
 * activity entries. The activity type is a non-static inner class, so each activitie object is
 * bound to an enclosing EventBanner instance. Fields are package-private and reached through plain
 * accessors with no checks.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EventBanner {
    int id;
    int position;
    String url;
    String information;
    /**
     * Stays null until setActivities runs; no constructor here creates an empty list.
     */
    ArrayList<activitie>activities;
    boolean single;
    boolean showNow;
    public ArrayList<activitie> getActivities() {
        return activities;
    }

    public int getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowNow() {
        return showNow;
    }

    public boolean isSingle() {
        return single;
    }

    public void setActivities(ArrayList<activitie> activities) {
        this.activities = activities;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowNow(boolean showNow) {
        this.showNow = showNow;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * As an inner class, activitie needs an outer instance to be created, as in banner.new
     * activitie(). The class itself is package-private.
     */
    class activitie{
        int activityId;
        String activityName;

        public int getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }

}
