package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Reloads the fragment's products on each pull. Holds the fragment strongly.
 */
class ClubProductsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ClubSecondTabFragment fragment;

    ClubProductsRefreshListener(ClubSecondTabFragment clubSecondTabFragment) {
        this.fragment = clubSecondTabFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadProducts();
    }
}
