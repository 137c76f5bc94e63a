/*
 * Four feed kinds; EventBanner.Content stores one to tag each banner entry.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public enum FeedType {
    EVENT, CLUB, TOPIC, POST;
}
