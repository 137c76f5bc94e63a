package com.drarator.www.acegearneo.beans;

/** Answer to liking an article. */
public class ArticleLike {
    public String articleId;
    public String userId;
}
