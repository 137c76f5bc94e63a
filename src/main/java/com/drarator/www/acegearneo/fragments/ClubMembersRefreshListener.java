/*
 * Ties a club screen's members tab to its swipe-refresh layout, and keeps a strong reference to
 * that fragment for as long as the layout holds the listener.
 */
package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh calls loadClubMembers on every gesture.
 */
class ClubMembersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ClubThirdTabFragment fragment;

    ClubMembersRefreshListener(ClubThirdTabFragment clubThirdTabFragment) {
        this.fragment = clubThirdTabFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadClubMembers();
    }
}
