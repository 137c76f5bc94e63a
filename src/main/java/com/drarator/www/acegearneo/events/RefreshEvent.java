package com.drarator.www.acegearneo.events;

/** Sent on the EventBus: The followed clubs changed. */
public class RefreshEvent {
}
