package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Reloads the fragment's articles on each pull. Holds the fragment strongly.
 */
class ClubArticlesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ClubFirstTabFragment fragment;

    ClubArticlesRefreshListener(ClubFirstTabFragment clubFirstTabFragment) {
        this.fragment = clubFirstTabFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadArticles();
    }
}
