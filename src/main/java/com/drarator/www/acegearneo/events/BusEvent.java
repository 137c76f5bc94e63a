package com.drarator.www.acegearneo.events;

/** Sent on the EventBus: The favourite articles changed. */
public class BusEvent {
}
