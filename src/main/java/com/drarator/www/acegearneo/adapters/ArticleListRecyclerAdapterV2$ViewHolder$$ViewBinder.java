/*
 * Binds and releases the eight view fields of an ArticleListRecyclerAdapterV2 row holder. bind
 * looks up each id in the row view and casts it to the field's type; unbind sets every field back
 * to null. bind must run before the holder's fields are used, and after unbind the holder keeps no
 * view references.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

/**
 * Fills the holder's fields from the row view. Each lookup is optional, because the header row and
 * the article layouts each hold only some of these ids.
 */
public class ArticleListRecyclerAdapterV2$ViewHolder$$ViewBinder<T extends ArticleListRecyclerAdapterV2.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null for an id the layout lacks, and castView passes null through,
    // so an absent id leaves the field null instead of throwing.
    view = finder.findOptionalView(source, R.id.textTitle, null);
    // The quoted text names the field in the error castView raises when the found view is not of
    // the field's type.
    target.mTextViewTitle = finder.castView(view, R.id.textTitle, "field 'mTextViewTitle'");
    view = finder.findOptionalView(source, R.id.textDesc, null);
    target.mTextViewContent = finder.castView(view, R.id.textDesc, "field 'mTextViewContent'");
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.textEditor, null);
    target.mEditor = finder.castView(view, R.id.textEditor, "field 'mEditor'");
    view = finder.findOptionalView(source, R.id.textDividerDate, null);
    target.textDividerDate = finder.castView(view, R.id.textDividerDate, "field 'textDividerDate'");
    view = finder.findOptionalView(source, R.id.layoutDivider, null);
    target.layoutDivider = finder.castView(view, R.id.layoutDivider, "field 'layoutDivider'");
    view = finder.findOptionalView(source, R.id.cardContainer, null);
    target.cardContainer = finder.castView(view, R.id.cardContainer, "field 'cardContainer'");
    view = finder.findOptionalView(source, R.id.imageContainer, null);
    target.imageContainer = finder.castView(view, R.id.imageContainer, "field 'imageContainer'");
  }

  /**
   * Clears the same eight fields bind set; any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.imageView = null;
    target.mEditor = null;
    target.textDividerDate = null;
    target.layoutDivider = null;
    target.cardContainer = null;
    target.imageContainer = null;
  }
}
