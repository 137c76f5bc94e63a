package com.drarator.www.acegearneo.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.co;

/**
 * Span lookup for the four-column member grid.
 */
class ClubThirdTabFragment$1 extends co {
    final ClubThirdTabFragment fragment;
    final GridLayoutManager layoutManager;

    ClubThirdTabFragment$1(ClubThirdTabFragment clubThirdTabFragment, GridLayoutManager gridLayoutManager) {
        this.fragment = clubThirdTabFragment;
        this.layoutManager = gridLayoutManager;
    }

    /**
     * Header positions take the layout manager's b() spans; every other item takes one of the 4
     * columns. The adapter is read on each call, so it must be set before layout.
     */
    @Override
    public int a(int position) {
        return this.fragment.adapter.isHeader(position) ? this.layoutManager.b() : 1;
    }
}
