/*
 * Connects SetDetailActivity's views to its fields and its back button to back(). bind looks up
 * each view by id in source, casts it into the matching field and attaches a debounced click
 * listener, which drops clicks that arrive in quick succession; unbind later clears the fields.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.drarator.www.acegearneo.R;

public class SetDetailActivity$$ViewBinder<T extends SetDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing, so the layout must
   * contain all four ids used here.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.imageBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Nulls only the three view fields; the listener set on imageBack stays on that view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.toolbarTitle = null;
  }
}
