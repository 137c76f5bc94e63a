/*
 * Order holds an order as received: the club and the event it belongs to, a string order id, line
 * items, a state, a total price, and created and expiry timestamps. OrderItem is a static nested
 * bean for one line. It has a count, ids, a name and two price fields. Nothing here computes
 * totalPrice from the items or checks expireAt against the clock, so both are only as consistent
 * as whoever sets them.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class Order  {
    int clubId;
    String clubLogo;
    String clubName;
    long createAt;
    String eventCover;
    int eventId;
    String eventName;
    long expireAt;
    /**
     * orderId is a String, unlike the int club and event ids.
     */
    String orderId;
    ArrayList<OrderItem> orderItems;
    String state;
    long totalPrice;

    public int getClubId() {
        return clubId;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getEventCover() {
        return eventCover;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the list itself, not a copy, so a caller's edits change this order.
     */
    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getState() {
        return state;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setEventCover(String eventCover) {
        this.eventCover = eventCover;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Setting the total does not touch orderItems, and changing items does not update the total.
     */
    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Static nested, so it can be created without an Order: new Order.OrderItem().
     */
    public static class OrderItem {
        int count;
        int id;
        int itemId;
        String itemName;
        /**
         * itemPrice and price are separate longs, and nothing here links them to each other or to
         * count.
         */
        long itemPrice;
        long price;

        public int getCount() {
            return count;
        }

        public int getId() {
            return id;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public long getItemPrice() {
            return itemPrice;
        }

        public long getPrice() {
            return price;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(long itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }
}
