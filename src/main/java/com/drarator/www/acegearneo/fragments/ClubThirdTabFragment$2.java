package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh calls loadClubMembers on every gesture.
 */
class ClubThirdTabFragment$2 implements SwipeRefreshLayout.OnRefreshListener {
    final ClubThirdTabFragment fragment;

    ClubThirdTabFragment$2(ClubThirdTabFragment clubThirdTabFragment) {
        this.fragment = clubThirdTabFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadClubMembers();
    }
}
