/*
 * Describes one good offered in an activity: the activity, group, stage and good ids, the good's
 * name, price, inventory and restriction value, and a deleted flag. It has accessors only and no
 * logic.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class ActivityGoodVO {

    int activityId;
    int groupId;
    int inventory;
    int goodId;
    /**
     * Kept as a whole int; this class fixes no unit for it.
     */
    int price;
    int restriction;
    int stageId;
    /**
     * Timestamps are longs whose unit is not set by this class.
     */
    long createAt;
    long updateAt;
    String goodName;
    boolean deleted;

    public int getActivityId() {
        return activityId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getInventory() {
        return inventory;
    }

    public int getPrice() {
        return price;
    }

    public int getRestriction() {
        return restriction;
    }

    public int getStageId() {
        return stageId;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
