/*
 * Wires MainWithBottomBarActivity's views for ButterKnife.bind: the search button is stored in a
 * field, and both it and the title bar get click listeners that call gotoSearch and titleBarClick.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarator.www.acegearneo.R;

public class MainWithBottomBarActivity$$ViewBinder<T extends MainWithBottomBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'gotoSearch'");
    target.searchButton = finder.castView(view, R.id.searchButton, "field 'searchButton'");
    // DebouncingOnClickListener filters clicks that follow too closely after another one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.gotoSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.titleBar, "method 'titleBarClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.titleBarClick();
        }
      });
  }

  /**
   * The title bar has no field, so only searchButton is cleared here; the title bar's listener
   * stays set.
   */
  @Override public void unbind(T target) {
    target.searchButton = null;
  }
}
