/*
 * Binds a NewMainThirdTabFragment's views. bind finds the recycler view and swipe-refresh layout
 * by resource id in source and casts them into the target's fields. unbind clears both fields.
 */
package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

public class NewMainThirdTabFragment$$ViewBinder<T extends com.drarator.www.acegearneo.fragments.NewMainThirdTabFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error raised when the id cannot be found in source.
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the fragment's hold on the views once its layout is discarded.
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
