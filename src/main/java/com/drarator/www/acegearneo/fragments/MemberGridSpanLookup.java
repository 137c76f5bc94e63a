package com.drarator.www.acegearneo.fragments;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span lookup for the four-column member grid.
 */
class MemberGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final ClubThirdTabFragment fragment;
    final GridLayoutManager layoutManager;

    MemberGridSpanLookup(ClubThirdTabFragment clubThirdTabFragment, GridLayoutManager gridLayoutManager) {
        this.fragment = clubThirdTabFragment;
        this.layoutManager = gridLayoutManager;
    }

    /**
     * Header positions take the layout manager's span count; every other item takes one of the 4
     * columns. The adapter is read on each call, so it must be set before layout.
     */
    @Override
    public int getSpanSize(int position) {
        return this.fragment.adapter.isHeader(position) ? this.layoutManager.getSpanCount() : 1;
    }
}
