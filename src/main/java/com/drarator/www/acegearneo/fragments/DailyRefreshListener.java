/*
 * Handles pull-to-refresh for MainFirstTabFragment by reloading its dailies from scratch.
 */
package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class DailyRefreshListener implements OnRefreshListener {
    final MainFirstTabFragment fragment;

    DailyRefreshListener(MainFirstTabFragment mainFirstTabFragment) {
        this.fragment = mainFirstTabFragment;
    }

    @Override
    public void onRefresh() {
        // Ignored while a load runs. Clearing the list first makes loadDaily send no last daily
        // id.
        if (!this.fragment.loading) {
            this.fragment.dailies.clear();
            this.fragment.loadDaily();
        }
    }
}
