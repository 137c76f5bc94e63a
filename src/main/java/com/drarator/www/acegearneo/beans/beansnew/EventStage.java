/*
 * Holds one stage of an activity and the option groups offered in it; all members are plain
 * accessors.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.EventStageOptionGroup;

import java.util.ArrayList;

public class EventStage {

    /**
     * Exposed through getEventId and setEventId, so the property name callers see differs from the
     * field name.
     */
    int activityId;
    long createAt;
    int stageId;
    String stageName;
    long updateAt;
    /**
     * Exposed as getItemGroups and setItemGroups; the setter stores the caller's list reference
     * and the getter returns that same reference.
     */
    ArrayList<EventStageOptionGroup> activityGroupVOS;

    public long getCreateAt() {
        return createAt;
    }

    public int getEventId() {
        return activityId;
    }

    public ArrayList<EventStageOptionGroup> getItemGroups() {
        return activityGroupVOS;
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

    public void setEventId(int activityId) {
        this.activityId = activityId;
    }

    public void setItemGroups(ArrayList<EventStageOptionGroup> activityGroupVOS) {
        this.activityGroupVOS = activityGroupVOS;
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
