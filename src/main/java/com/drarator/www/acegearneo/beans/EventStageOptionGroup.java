package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

/**
 * One group of a stage's options, such as the tickets of one kind.
 */
public class EventStageOptionGroup {
    String groupType;
    ArrayList<EventStageOption> items;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public ArrayList<EventStageOption> getItems() {
        return items;
    }

    public void setItems(ArrayList<EventStageOption> items) {
        this.items = items;
    }
}
