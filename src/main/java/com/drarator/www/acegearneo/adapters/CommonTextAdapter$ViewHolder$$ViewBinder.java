/*
 * Binds the single text view of a CommonTextAdapter row into the holder's textView field, and
 * unbind clears it again.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class CommonTextAdapter$ViewHolder$$ViewBinder<T extends CommonTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is optional, so a layout without this id leaves textView null.
    view = finder.findOptionalView(source, R.id.textView, null);
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
