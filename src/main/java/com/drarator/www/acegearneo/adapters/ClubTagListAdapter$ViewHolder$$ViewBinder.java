/*
 * Connects a ClubTagListAdapter row holder to its views: bind stores the tag name text, thumbnail
 * and click container found in the row, and unbind clears those three fields.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class ClubTagListAdapter$ViewHolder$$ViewBinder<T extends com.drarator.www.acegearneo.adapters.ClubTagListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup yields null when the id is absent, instead of failing the bind.
    view = finder.findOptionalView(source, R.id.textTagName, null);
    target.textTagName = finder.castView(view, R.id.textTagName, "field 'textTagName'");
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // The container is required, so binding stops with an error naming this field if the layout
    // lacks it.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.textTagName = null;
    target.imageView = null;
    target.container = null;
  }
}
