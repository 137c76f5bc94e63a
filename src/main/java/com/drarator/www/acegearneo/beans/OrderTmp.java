package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

/**
 * Body of a new order, sent as JSON to createOrder: who orders, for which event, and the picked
 * items. Every value is a String.
 */
public class OrderTmp {
    String userId;
    String eventId;
    String eventName;
    String consumerName;
    String consumerPhone;
    ArrayList<OrderTmpItem> items;

    public String getConsumerName() {
        return consumerName;
    }

    public String getConsumerPhone() {
        return consumerPhone;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public ArrayList<OrderTmpItem> getItems() {
        return items;
    }

    public String getUserId() {
        return userId;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setItems(ArrayList<OrderTmpItem> items) {
        this.items = items;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One picked option. The JSON keys are the field names (itemCount, itemAmount, itemTitle), not
     * the accessor names.
     */
    public static class OrderTmpItem {
        String itemId;
        String itemCount;
        String itemAmount;
        String itemTitle;

        public String getCount() {
            return itemCount;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemTitle;
        }

        public String getPrice() {
            return itemAmount;
        }

        public void setCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setPrice(String itemAmount) {
            this.itemAmount = itemAmount;
        }
    }
}
