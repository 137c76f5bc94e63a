package com.drarator.www.acegearneo.events;

/** Sent on the event bus when a WeChat sign-in has finished; the login screens close on it. */
public class WeixinLoginEvent {
}
