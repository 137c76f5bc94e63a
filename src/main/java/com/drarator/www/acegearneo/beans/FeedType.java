/*
 * Four feed categories; MainHubBanner keeps one as its feed type.
 */
package com.drarator.www.acegearneo.beans;

public enum FeedType {
    EVENT,
    CLUB,
    TOPIC,
    POST
};
