/*
 * Holds the liked value from isArticleLiked, kept as a string.
 */
package com.drarator.www.acegearneo.beans;

public class ArticleLikeReturn {

    String liked;

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }
}
