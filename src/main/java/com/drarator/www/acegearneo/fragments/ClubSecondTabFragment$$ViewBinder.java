/*
 * Binds and clears the RecyclerView and SwipeRefreshLayout fields of ClubSecondTabFragment by id,
 * using the same two ids as the first tab's binder.
 */
package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class ClubSecondTabFragment$$ViewBinder<T extends ClubSecondTabFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        t.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.my_recycler_view, "field 'mRecyclerView'"), R.id.my_recycler_view, "field 'mRecyclerView'");
        t.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(obj, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    /**
     * Nulling both fields drops the fragment's hold on the old views; code that touches them
     * afterward gets a NullPointerException.
     */
    public void unbind(T t) {
        t.mRecyclerView = null;
        t.swipeRefreshLayout = null;
    }
}
