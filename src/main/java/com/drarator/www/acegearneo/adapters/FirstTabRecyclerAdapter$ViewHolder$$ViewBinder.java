/*
 * Binds the views of a FirstTabRecyclerAdapter row holder. bind looks up each of ten view ids in
 * the row's root and stores the cast view in the matching holder field, and unbind clears those
 * same fields. Every lookup uses the optional form, so an id that is absent from the inflated
 * layout does not fail the lookup itself.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

public class FirstTabRecyclerAdapter$ViewHolder$$ViewBinder<T extends FirstTabRecyclerAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Runs from the holder's constructor through ButterKnife.bind, with the row view as source. Each
   * pair of lines finds one id and casts it to the field's declared type, and the quoted field
   * name describes that field if the cast fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.textCardTitle, null);
    target.mTextViewTitle = finder.castView(view, R.id.textCardTitle, "field 'mTextViewTitle'");
    view = finder.findOptionalView(source, R.id.textCardContent, null);
    target.mTextViewContent = finder.castView(view, R.id.textCardContent, "field 'mTextViewContent'");
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.cardContainer, null);
    target.cardContainer = finder.castView(view, R.id.cardContainer, "field 'cardContainer'");
    view = finder.findOptionalView(source, R.id.cardIndicator, null);
    target.mTextViewIndicator = finder.castView(view, R.id.cardIndicator, "field 'mTextViewIndicator'");
    view = finder.findOptionalView(source, R.id.cardEditor, null);
    target.mEditor = finder.castView(view, R.id.cardEditor, "field 'mEditor'");
    view = finder.findOptionalView(source, R.id.textSubTitle, null);
    target.subTitleTextView = finder.castView(view, R.id.textSubTitle, "field 'subTitleTextView'");
    view = finder.findOptionalView(source, R.id.textReadsCount, null);
    target.textReadsCount = finder.castView(view, R.id.textReadsCount, "field 'textReadsCount'");
    view = finder.findOptionalView(source, R.id.textDividerDate, null);
    target.textDividerDate = finder.castView(view, R.id.textDividerDate, "field 'textDividerDate'");
    view = finder.findOptionalView(source, R.id.layoutDivider, null);
    target.layoutDivider = finder.castView(view, R.id.layoutDivider, "field 'layoutDivider'");
  }

  /**
   * Drops every reference that bind set, so the holder no longer points at the row's child views.
   * The field list here must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.imageView = null;
    target.cardContainer = null;
    target.mTextViewIndicator = null;
    target.mEditor = null;
    target.subTitleTextView = null;
    target.textReadsCount = null;
    target.textDividerDate = null;
    target.layoutDivider = null;
  }
}
