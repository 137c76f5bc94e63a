/*
 * Holds the combined result of a search, one list each for clubs, events, posts, tags, topics and
 * users. Getters return the stored lists themselves, so changes a caller makes are seen here, and
 * any list never set stays null.
 */
package com.drarator.www.acegearneo.beans;

import com.drarator.www.acegearneo.beans.beansnew.Topic;

import java.util.ArrayList;

public class SearchIntegrate {

    ArrayList<Club> clubs;
    ArrayList<Event> events;
    ArrayList<Post> posts;
    ArrayList<Tag> tags;
    /**
     * Topics reuse the nested Topic.Content type.
     */
    ArrayList<Topic.Content> topics;
    ArrayList<UserInfo> users;

    public ArrayList<Club> getClubs() {
        return clubs;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public ArrayList<Post> getPosts() {
        return posts;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public ArrayList<Topic.Content> getTopics() {
        return topics;
    }

    public ArrayList<UserInfo> getUsers() {
        return users;
    }

    public void setClubs(ArrayList<Club> clubs) {
        this.clubs = clubs;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public void setPosts(ArrayList<Post> posts) {
        this.posts = posts;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public void setTopics(ArrayList<Topic.Content> topics) {
        this.topics = topics;
    }

    public void setUsers(ArrayList<UserInfo> users) {
        this.users = users;
    }
}
