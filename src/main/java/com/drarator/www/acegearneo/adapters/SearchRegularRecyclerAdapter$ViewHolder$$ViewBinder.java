/*
 * Binds and releases the four views of a search result row. bind looks up each id in the source
 * view and casts it into the matching holder field; unbind sets the same four fields back to null.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

public class SearchRegularRecyclerAdapter$ViewHolder$$ViewBinder<T extends SearchRegularRecyclerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is optional, so an id missing from the inflated row leaves its field null
    // instead of failing here. The field description is only used to name the field if the cast
    // fails.
    view = finder.findOptionalView(source, R.id.textCardTitle, null);
    target.mTextViewTitle = finder.castView(view, R.id.textCardTitle, "field 'mTextViewTitle'");
    view = finder.findOptionalView(source, R.id.textCardContent, null);
    target.mTextViewContent = finder.castView(view, R.id.textCardContent, "field 'mTextViewContent'");
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.cardContainer, null);
    target.cardContainer = finder.castView(view, R.id.cardContainer, "field 'cardContainer'");
  }

  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.imageView = null;
    target.cardContainer = null;
  }
}
