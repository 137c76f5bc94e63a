/*
 * Fills a ThirdTabRecyclerAdapter$ViewHolder's fields from its row by id, and sets them back to
 * null on unbind. Every lookup is optional, so the sponsor header row and the club card row can
 * share one holder, with the views a row lacks left null. castView casts each view to its field's
 * type.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

public class ThirdTabRecyclerAdapter$ViewHolder$$ViewBinder<T extends ThirdTabRecyclerAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.textCardTitle, null);
    target.mTextViewTitle = finder.castView(view, R.id.textCardTitle, "field 'mTextViewTitle'");
    view = finder.findOptionalView(source, R.id.textCardContent, null);
    target.mTextViewContent = finder.castView(view, R.id.textCardContent, "field 'mTextViewContent'");
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // The view with id cardContainer is stored in the field named container.
    view = finder.findOptionalView(source, R.id.cardContainer, null);
    target.container = finder.castView(view, R.id.cardContainer, "field 'container'");
    view = finder.findOptionalView(source, R.id.sponsor1ImageView, null);
    target.sponsor1ImageView = finder.castView(view, R.id.sponsor1ImageView, "field 'sponsor1ImageView'");
    view = finder.findOptionalView(source, R.id.sponsor2ImageView, null);
    target.sponsor2ImageView = finder.castView(view, R.id.sponsor2ImageView, "field 'sponsor2ImageView'");
    view = finder.findOptionalView(source, R.id.sponsor3ImageView, null);
    target.sponsor3ImageView = finder.castView(view, R.id.sponsor3ImageView, "field 'sponsor3ImageView'");
  }

  /**
   * Sets all seven bound fields to null; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.imageView = null;
    target.container = null;
    target.sponsor1ImageView = null;
    target.sponsor2ImageView = null;
    target.sponsor3ImageView = null;
  }
}
