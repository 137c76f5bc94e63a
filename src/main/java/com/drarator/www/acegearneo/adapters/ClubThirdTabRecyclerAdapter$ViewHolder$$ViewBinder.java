/*
 * Connects a ClubThirdTabRecyclerAdapter holder to its views: bind fills the avatar image, member
 * name, host description and card container fields from the source view, and unbind sets all four
 * back to null.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class ClubThirdTabRecyclerAdapter$ViewHolder$$ViewBinder<T extends ClubThirdTabRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is optional, so an id missing from the inflated layout leaves its field
    // null rather than failing the bind.
    view = finder.findOptionalView(source, R.id.imageView, null);
    // castView fails with the quoted field name if the view found under this id cannot be cast to
    // the field's type.
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.memberNameTextView, null);
    target.memberNameTextView = finder.castView(view, R.id.memberNameTextView, "field 'memberNameTextView'");
    view = finder.findOptionalView(source, R.id.hostDescTextView, null);
    target.hostDescTextView = finder.castView(view, R.id.hostDescTextView, "field 'hostDescTextView'");
    view = finder.findOptionalView(source, R.id.cardContainer, null);
    target.cardContainer = finder.castView(view, R.id.cardContainer, "field 'cardContainer'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.memberNameTextView = null;
    target.hostDescTextView = null;
    target.cardContainer = null;
  }
}
