/*
 * Groups one topic's text fields with its related articles and clubs. The two constructors fill
 * the lists differently, so code that reads getArticles or getClubs must know which one made the
 * object.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class Topic {
    String topicId;
    String topicName;
    String hotRate;
    String background;
    String description;
    List<Article> articles;
    List<Club> clubs;

    /**
     * Starts both lists empty, so the getters return a non-null list that callers can add to until
     * a setter replaces it.
     */
    public Topic() {
        articles = new ArrayList<>();
        clubs = new ArrayList<>();
    }

    /**
     * Stores the given list references as they are, so later changes through either reference show
     * in both, and a null argument leaves that getter returning null.
     */
    public Topic(String topicId, String topicName, String hotRate, String background, String description, List<Article> articles, List<Club> clubs) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.hotRate = hotRate;
        this.background = background;
        this.description = description;
        this.articles = articles;
        this.clubs = clubs;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public String getBackground() {
        return background;
    }

    public List<Club> getClubs() {
        return clubs;
    }

    public String getDescription() {
        return description;
    }

    public String getHotRate() {
        return hotRate;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setClubs(List<Club> clubs) {
        this.clubs = clubs;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHotRate(String hotRate) {
        this.hotRate = hotRate;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
