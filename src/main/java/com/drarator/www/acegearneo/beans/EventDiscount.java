/*
 * Holds a discount tied to an event. It stores a String id, the event id, a name, discount and
 * deduction amounts, an expiry kept as a long, and inventory and used counts, all through plain
 * accessors with no checks.
 */
package com.drarator.www.acegearneo.beans;

public class EventDiscount {
    int deduction;
    int discount;
    int eventId;
    long expireAt;
    String id;
    /**
     * inventory and used are set independently. Nothing here keeps used at or below inventory or
     * computes what remains.
     */
    int inventory;
    String name;
    int used;

    public int getDeduction() {
        return deduction;
    }

    public int getDiscount() {
        return discount;
    }

    public int getEventId() {
        return eventId;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getId() {
        return id;
    }

    public int getInventory() {
        return inventory;
    }

    public String getName() {
        return name;
    }

    public int getUsed() {
        return used;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
