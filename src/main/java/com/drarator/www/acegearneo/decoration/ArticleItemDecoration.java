package com.drarator.www.acegearneo.decoration;

import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

/**
 * The space between the cards of an article list (articles, dailies, favourites): 16 px below
 * each card and above the first.
 */
public class ArticleItemDecoration extends SpaceItemDecoration {
    public ArticleItemDecoration() {
        super(16);
    }
}
