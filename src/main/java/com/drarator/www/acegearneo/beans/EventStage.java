/*
 * EventStage is one stage of an event, with an id, a name, the event id, timestamps, and a list of
 * option groups. It is plain fields with getters and setters.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EventStage {
    long createAt;
    int eventId;
    ArrayList<EventStageOptionGroup> itemGroups;
    int stageId;
    String stageName;
    long updateAt;

    public long getCreateAt() {
        return createAt;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Returns the list itself, not a copy, so edits through it change this stage. The list is null
     * until it is set or filled.
     */
    public ArrayList<EventStageOptionGroup> getItemGroups() {
        return itemGroups;
    }

    public int getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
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

    public void setItemGroups(ArrayList<EventStageOptionGroup> itemGroups) {
        this.itemGroups = itemGroups;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
