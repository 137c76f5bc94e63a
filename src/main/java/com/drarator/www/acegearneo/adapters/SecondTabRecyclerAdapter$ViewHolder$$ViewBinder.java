/*
 * Binds and releases the three views of a topic row. bind looks up each id in the source view and
 * casts it into the holder field; unbind sets the same fields back to null.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

public class SecondTabRecyclerAdapter$ViewHolder$$ViewBinder<T extends SecondTabRecyclerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // An id missing from the row leaves its field null here rather than failing.
    view = finder.findOptionalView(source, R.id.textKeyword, null);
    target.mTextViewKeyword = finder.castView(view, R.id.textKeyword, "field 'mTextViewKeyword'");
    view = finder.findOptionalView(source, R.id.setBackground, null);
    target.imageViewSetBackground = finder.castView(view, R.id.setBackground, "field 'imageViewSetBackground'");
    view = finder.findOptionalView(source, R.id.container, null);
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.mTextViewKeyword = null;
    target.imageViewSetBackground = null;
    target.container = null;
  }
}
