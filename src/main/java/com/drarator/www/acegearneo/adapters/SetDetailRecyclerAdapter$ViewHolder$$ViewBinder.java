/*
 * Copies the views of one inflated row into the fields of a SetDetailRecyclerAdapter$ViewHolder by
 * id, and clears those fields again on unbind. bind looks up each id with findOptionalView, so an
 * id missing from the row leaves its field null instead of failing. This lets one holder class
 * serve both the header layout and the article layouts. castView then casts each view to its
 * field's declared type, and the quoted field name goes into its error message.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

/**
 * T may be the holder class or a subclass of it, so the same binder fills fields that a subclass
 * inherits.
 */
public class SetDetailRecyclerAdapter$ViewHolder$$ViewBinder<T extends SetDetailRecyclerAdapter$ViewHolder> implements ViewBinder<T> {
  /**
   * source is the row's root view that the holder passes to ButterKnife.bind, and every lookup
   * below searches under it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.imageBack, null);
    target.backImage = finder.castView(view, R.id.imageBack, "field 'backImage'");
    view = finder.findOptionalView(source, R.id.topicImg, null);
    target.topicImg = finder.castView(view, R.id.topicImg, "field 'topicImg'");
    view = finder.findOptionalView(source, R.id.topicTitle, null);
    target.topicTitle = finder.castView(view, R.id.topicTitle, "field 'topicTitle'");
    view = finder.findOptionalView(source, R.id.topicDesc, null);
    target.topicDesc = finder.castView(view, R.id.topicDesc, "field 'topicDesc'");
    // The score text view with id textSetScore is stored in the field named topicRate, so search
    // by the id, not the field name, when changing the layout.
    view = finder.findOptionalView(source, R.id.textSetScore, null);
    target.topicRate = finder.castView(view, R.id.textSetScore, "field 'topicRate'");
    view = finder.findOptionalView(source, R.id.clubContainer, null);
    target.clubContainer = finder.castView(view, R.id.clubContainer, "field 'clubContainer'");
    view = finder.findOptionalView(source, R.id.textHaveClubsIndicator, null);
    target.textHaveClubsIndicator = finder.castView(view, R.id.textHaveClubsIndicator, "field 'textHaveClubsIndicator'");
    view = finder.findOptionalView(source, R.id.textTitle, null);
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
   * Drops all fifteen view references held by target; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.topicImg = null;
    target.topicTitle = null;
    target.topicDesc = null;
    target.topicRate = null;
    target.clubContainer = null;
    target.textHaveClubsIndicator = null;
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
