/*
 * Takes one loaded list for a club tab and writes it into the list the tab's adapter already
 * reads, then stops that tab's refresh spinner; the subscriber only uses the three references it
 * was built with.
 */
package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.drarator.www.acegearneo.base.BaseApp;

import java.util.List;

import rx.Subscriber;

/**
 * A club tab's list (its articles, products or members, also named ClubArticlesSubscriber,
 * ClubProductsSubscriber and ClubMembersSubscriber) arrived: it replaces what the tab shows.
 */
class ClubTabSubscriber<T> extends Subscriber<List<T>> {
    /**
     * The adapter reads this same list object; it is filled in place and never reassigned here, so
     * notifying the adapter is enough for the change to show.
     */
    final List<T> items;
    final RecyclerView.Adapter adapter;
    final SwipeRefreshLayout swipeRefreshLayout;

    ClubTabSubscriber(List<T> items, RecyclerView.Adapter adapter, SwipeRefreshLayout swipeRefreshLayout) {
        this.items = items;
        this.adapter = adapter;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On failure the old items stay on screen; only the spinner stops and the error message is
        // shown as a toast.
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(List<T> result) {
        // Clearing and then adding keeps the adapter's list reference; an empty result leaves the
        // tab empty.
        items.clear();
        items.addAll(result);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
}
