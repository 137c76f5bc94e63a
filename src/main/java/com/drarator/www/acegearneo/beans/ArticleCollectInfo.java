package com.drarator.www.acegearneo.beans;

/** Whether the user has the article among the favourites ("true"/"false"). */
public class ArticleCollectInfo {
    public String collected;
}
