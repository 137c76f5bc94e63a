/*
 * EventDescription holds an event's rich introduction as a list of Content items, along with its
 * own id, the event id, and created and updated timestamps. It is plain fields with getters and
 * setters.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EventDescription {
    long createAt;
    int eventId;
    int id;
    ArrayList<Content> introduction;
    long updateAt;

    public long getCreateAt() {
        return createAt;
    }

    public int getEventId() {
        return eventId;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the list itself, not a copy, so a caller's edits change this object.
     */
    public ArrayList<Content> getIntroduction() {
        return introduction;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(ArrayList<Content> introduction) {
        this.introduction = introduction;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
