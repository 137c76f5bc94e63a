package com.drarator.www.acegearneo.beans;

/**
 * Body of a new order, sent as JSON to createOrder: who orders, for which event, and the picked
 * items (the newer version's OrderTmp.OrderTmpItem, one class for both). Its own values are Strings.
 */
public class OrderTmp extends com.drarator.www.acegearneo.beans.beansnew.OrderTmp {
    String userId;
    String eventId;
    String eventName;
    String consumerName;
    String consumerPhone;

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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
