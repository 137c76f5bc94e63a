/*
 * Handles one page of the club directory's paged load: it appends the page to the fragment's
 * clubs, redraws the adapter, stops the refresh spinner and clears the fragment's loading flag.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;

import java.util.List;

import rx.Subscriber;

/** Adds a page of clubs to the club directory, after the ones it holds. */
class ThirdTabClubsSubscriber extends Subscriber<List<Club>> {
    final MainThirdTabFragment fragment;

    ThirdTabClubsSubscriber(MainThirdTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The spinner and loading flag are reset on failure as on success, so a later scroll or
        // refresh can ask again.
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loading = false;
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(List<Club> result) {
        // Nothing is cleared here, so the page lands after any items still in clubs.
        fragment.clubs.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
