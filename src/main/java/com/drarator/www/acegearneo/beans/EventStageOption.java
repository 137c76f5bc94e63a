/*
 * EventStageOption is one purchasable item in an event stage, with a price, an inventory, a
 * per-buyer restriction, and a counter for the amount picked. counterPlus and counterMinus keep
 * the counter between 0 and the smaller of inventory and restriction, and return false when a step
 * would leave that range.
 */
package com.drarator.www.acegearneo.beans;

public class EventStageOption {
    int counter;
    long createAt;
    int inventory;
    int itemId;
    String itemName;
    long price;
    int restriction;
    long updateAt;

    /**
     * Returns false and leaves counter as it is when it is already 0. Otherwise it steps down by
     * one. For example, counter 2 gives 1 and true.
     */
    public boolean counterMinus() {
        boolean rt = true;
        if(counter-1 < 0)
            rt = false;
        else
            counter--;
        return rt;
    }

    public boolean counterPlus() {
        boolean rt = true;
        // The cap is the smaller of inventory and restriction. With inventory 5 and restriction 3
        // the cap is 3, so counter 3 gives 4 > 3 and returns false. If either value is 0 or less,
        // the counter cannot rise from 0.
        if(counter+1 > Math.min(inventory, restriction))
            rt = false;
        else
            counter++;
        return rt;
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
        return itemId;
    }

    public String getItemName() {
        return itemName;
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
     * setCounter does no bounds check, so it can put counter outside the range that counterPlus
     * and counterMinus keep.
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

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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
