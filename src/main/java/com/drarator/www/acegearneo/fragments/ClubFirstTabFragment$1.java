package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Reloads the fragment's articles on each pull. Holds the fragment strongly.
 */
class ClubFirstTabFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final ClubFirstTabFragment fragment;

    ClubFirstTabFragment$1(ClubFirstTabFragment clubFirstTabFragment) {
        this.fragment = clubFirstTabFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadArticles();
    }
}
