package com.drarator.www.acegearneo.events;

/** Sent on the EventBus: The user has logged out. */
public class LogoutEvent {
}
