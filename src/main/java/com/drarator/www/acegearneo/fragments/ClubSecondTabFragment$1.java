package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Reloads the fragment's products on each pull. Holds the fragment strongly.
 */
class ClubSecondTabFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final ClubSecondTabFragment fragment;

    ClubSecondTabFragment$1(ClubSecondTabFragment clubSecondTabFragment) {
        this.fragment = clubSecondTabFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadProducts();
    }
}
