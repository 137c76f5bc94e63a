package com.drarator.www.acegearneo.beans.beansnew;

/**
 * How many users a user follows, how many follow them, and how many posts they wrote.
 */
public class UserCount {
    int followeeCount;
    int followerCount;
    int postCount;
}
