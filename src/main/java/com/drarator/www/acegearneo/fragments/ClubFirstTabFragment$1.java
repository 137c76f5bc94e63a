package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.bn;

/**
 * Reloads the fragment's articles when a() is invoked. Holds the fragment strongly.
 */
class ClubFirstTabFragment$1 implements bn {
    final ClubFirstTabFragment fragment;

    ClubFirstTabFragment$1(ClubFirstTabFragment clubFirstTabFragment) {
        this.fragment = clubFirstTabFragment;
    }

    @Override
    public void a() {
        this.fragment.loadArticles();
    }
}
