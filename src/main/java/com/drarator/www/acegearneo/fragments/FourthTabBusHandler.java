/*
 * Reacts to event-bus objects for MainFourthTabFragment. A LogoutEvent empties its lists and
 * redraws the adapter, a BusEvent reloads favourite articles, and a RefreshEvent reloads notice
 * clubs. Any other object is ignored.
 */
package com.drarator.www.acegearneo.fragments;

import android.util.Log;

import com.drarator.www.acegearneo.events.BusEvent;
import com.drarator.www.acegearneo.events.LogoutEvent;
import com.drarator.www.acegearneo.events.RefreshEvent;

import rx.functions.Action1;

class FourthTabBusHandler implements Action1<Object> {
    final MainFourthTabFragment fragment;

    FourthTabBusHandler(MainFourthTabFragment mainFourthTabFragment) {
        this.fragment = mainFourthTabFragment;
    }

    @Override
    public void call(Object event) {
        if (event instanceof LogoutEvent) {
            Log.d("bus", "logout");
            this.fragment.articles.clear();
            this.fragment.clubs.clear();
            this.fragment.adapter.notifyDataSetChanged();
        } else if (event instanceof BusEvent) {
            this.fragment.loadFavArticles();
        } else if (event instanceof RefreshEvent) {
            this.fragment.loadNoticeClubs();
        }
    }
}
