package com.drarator.www.acegearneo.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.util.Log;

import com.drarator.www.acegearneo.beans.Daily;

class DailyLoadMoreScrollListener extends OnScrollListener {
    final MainFirstTabFragment fragment;

    DailyLoadMoreScrollListener(MainFirstTabFragment mainFirstTabFragment) {
        this.fragment = mainFirstTabFragment;
    }

    /**
     * Rows are counted as the sum of cakes over all dailies. With 3 and 2 cakes, size is 5, and
     * the next page loads when the last visible position is 4. With no dailies the target is -1.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int size = 0;
        for (Daily daily : fragment.dailies) {
            size += daily.getCakes().size();
        }
        Log.d("lastPosition|count", fragment.layoutManager.findLastVisibleItemPosition() + "|" + (size - 1));
        if (!fragment.loading && fragment.layoutManager.findLastVisibleItemPosition() == size - 1) {
            fragment.loadDaily();
        }
    }
}
