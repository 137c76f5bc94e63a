/*
 * Binds and clears the single keyword text view of a FourthTabArticleRecyclerAdapter row holder,
 * using an optional lookup of textKeyword in the row view.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

public class FourthTabArticleRecyclerAdapter$ViewHolder$$ViewBinder<T extends FourthTabArticleRecyclerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.textKeyword, null);
    target.mTextViewKeyword = finder.castView(view, R.id.textKeyword, "field 'mTextViewKeyword'");
  }

  @Override public void unbind(T target) {
    target.mTextViewKeyword = null;
  }
}
