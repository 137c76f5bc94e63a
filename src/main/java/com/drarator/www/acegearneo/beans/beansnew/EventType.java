package com.drarator.www.acegearneo.beans.beansnew;

/**
 * A kind of event; its id filters the event list (activityTypeId).
 */
public class EventType {
    int activityTypeId;
    String name;
}
