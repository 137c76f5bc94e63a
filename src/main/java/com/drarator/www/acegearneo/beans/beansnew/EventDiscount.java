/*
 * Plain holder for one discount record tied to an event by eventId, with integer amounts, an
 * expiry time as a long, a String id, an inventory and a used count; it has accessors only, with
 * no check that used stays within inventory or that the record has not expired.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class EventDiscount {

    int deduction;
    int discount;
    int eventId;
    long expireAt;
    /**
     * The record's own id is a String while eventId is an int, so the two are not interchangeable.
     */
    String id;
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
