package com.drarator.www.acegearneo.events;

/** Sent on the EventBus: A login has finished. */
public class LoginDoneEvent {
}
