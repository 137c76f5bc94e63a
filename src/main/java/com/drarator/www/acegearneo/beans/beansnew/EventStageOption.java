/*
 * Describes one option within a stage, with a price, an inventory and a restriction, and counts
 * how many the user has picked. counterPlus and counterMinus move that counter one step at a time
 * within its bounds and report whether the step happened.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class EventStageOption {

    int counter;
    long createAt;
    int inventory;
    int goodId;
    String goodName;
    long price;
    int restriction;
    long updateAt;

    /**
     * Refuses to go below zero: at counter 0 it returns false and leaves counter unchanged.
     */
    public boolean counterMinus() {
        if (counter - 1 < 0) return false;
        else {
            counter += -1;
            return true;
        }
    }

    // a restriction of 0 means only the inventory limits the counter
    public boolean counterPlus() {
        if (restriction == 0 && counter + 1 > inventory) return false;
        // Example: with inventory 5, restriction 2 and counter 2, the check is 3 > min(5, 2) = 2,
        // so it returns false; with restriction 0 and inventory 5, the counter could rise to 5.
        if (restriction != 0 && counter + 1 > Math.min(inventory, restriction)) return false;
        else {
            counter += 1;
            return true;
        }
    }

    public int getCounter() {
        return counter;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getInventory() {
        return inventory;
    }

    public int getItemId() {
        return goodId;
    }

    public String getItemName() {
        return goodName;
    }

    public long getPrice() {
        return price;
    }

    public int getRestriction() {
        return restriction;
    }


    public long getUpdateAt() {
        return updateAt;
    }

    /**
     * Bypasses the bounds that counterPlus and counterMinus check.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setItemId(int goodId) {
        this.goodId = goodId;
    }

    public void setItemName(String goodName) {
        this.goodName = goodName;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
