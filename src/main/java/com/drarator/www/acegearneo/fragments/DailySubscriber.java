/*
 * Takes one page of dailies for the first main tab and appends it to the fragment's list. On
 * success or failure it stops the spinner and clears the fragment's loading flag, which the
 * refresh and load-more listeners check before starting another load.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Daily;

import java.util.List;

import rx.Subscriber;

/** Adds a page of dailies to the first tab, after the ones it holds. */
class DailySubscriber extends Subscriber<List<Daily>> {
    final MainFirstTabFragment fragment;

    DailySubscriber(MainFirstTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        // Without this reset an error would block every later pull and scroll load.
        fragment.loading = false;
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(List<Daily> result) {
        fragment.dailies.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
