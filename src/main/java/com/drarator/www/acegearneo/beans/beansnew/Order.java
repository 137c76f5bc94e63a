/*
 * Holds one order tied to a club and an event: ids, names, images, a state string, two timestamps,
 * a total price, a QR code string and two lists, one of priced OrderItem lines and one of
 * Event.SignupItems entries. Fields are package-private and reach outside code only through
 * getters and setters that pass values straight through, so both lists are shared by reference and
 * stay null until set. No method computes or checks anything, so totalPrice is not kept in step
 * with the OrderItem lines.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class Order {

    String orderId;
    /**
     * State is free text; the class places no limit on which values it may hold.
     */
    String state;
    /**
     * expireAt and createAt are longs, wide enough for values beyond int range; the class fixes no
     * unit for them.
     */
    long expireAt;
    int clubId;
    String clubName;
    String eventCover;
    String eventName;
    /**
     * A long holds whole numbers only, so any fractional amount must already be scaled into
     * integer units by whoever sets it.
     */
    long totalPrice;
    int eventId;
    String reason;
    long createAt;
    String qrCode;
    String clubLogo;
    ArrayList<OrderItem> orderItems;
    /**
     * Signup entries reuse the nested SignupItems type of Event rather than a type of their own.
     */
    ArrayList<Event.SignupItems> signItems;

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

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<Event.SignupItems> getSignItems() {
        return signItems;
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

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSignItems(ArrayList<Event.SignupItems> signItems) {
        this.signItems = signItems;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Static nested line item; price, itemPrice and count are set separately and no link between
     * them is enforced, so itemPrice 50 with count 2 does not make price 100.
     */
    public static class OrderItem {


        int id;
        int itemId;
        String itemName;
        long itemPrice;
        int count;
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
