package com.drarator.www.acegearneo.beans;

/** Answer to adding an article to the favourites. */
public class ArticleCollectReturn {
    public String articleId;
    public String userId;
}
