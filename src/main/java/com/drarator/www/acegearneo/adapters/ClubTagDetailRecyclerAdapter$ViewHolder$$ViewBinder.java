/*
 * Binds and releases the nine view fields of a ClubTagDetailRecyclerAdapter holder. bind looks up
 * each id in the row view and casts it to its field; unbind nulls every field again.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

/**
 * Every field is an optional lookup, so one holder class fits both the tag header and the club
 * card. Any id missing from the inflated layout leaves its field null.
 */
public class ClubTagDetailRecyclerAdapter$ViewHolder$$ViewBinder<T extends ClubTagDetailRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids and field names differ in places: textCardTitle fills mTextViewTitle, textCardContent
   * fills mTextViewContent, cardContainer fills container and tagDesc fills tagDescription.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A null from findOptionalView passes through castView, so the field stays null instead of
    // failing when the layout lacks the id.
    view = finder.findOptionalView(source, R.id.textCardTitle, null);
    target.mTextViewTitle = finder.castView(view, R.id.textCardTitle, "field 'mTextViewTitle'");
    view = finder.findOptionalView(source, R.id.textCardContent, null);
    target.mTextViewContent = finder.castView(view, R.id.textCardContent, "field 'mTextViewContent'");
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.cardContainer, null);
    target.container = finder.castView(view, R.id.cardContainer, "field 'container'");
    view = finder.findOptionalView(source, R.id.tagBackground, null);
    target.tagBackground = finder.castView(view, R.id.tagBackground, "field 'tagBackground'");
    view = finder.findOptionalView(source, R.id.tagTitle, null);
    target.tagTitle = finder.castView(view, R.id.tagTitle, "field 'tagTitle'");
    view = finder.findOptionalView(source, R.id.tagDesc, null);
    target.tagDescription = finder.castView(view, R.id.tagDesc, "field 'tagDescription'");
    view = finder.findOptionalView(source, R.id.tagSubTitle, null);
    target.tagSubTitle = finder.castView(view, R.id.tagSubTitle, "field 'tagSubTitle'");
    view = finder.findOptionalView(source, R.id.tagImgContainer, null);
    target.tagImgContainer = finder.castView(view, R.id.tagImgContainer, "field 'tagImgContainer'");
  }

  /**
   * Resets the same nine fields and drops the references to the row's views; any field bind gains
   * must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.imageView = null;
    target.container = null;
    target.tagBackground = null;
    target.tagTitle = null;
    target.tagDescription = null;
    target.tagSubTitle = null;
    target.tagImgContainer = null;
  }
}
