/*
 * Binds a CommentRecyclerAdapter card holder: bind finds the author name, avatar, time and content
 * views in the card and assigns them to the holder, and unbind clears the same four fields.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class CommentRecyclerAdapter$ViewHolder$$ViewBinder<T extends CommentRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is optional, so a missing id leaves its field null rather than stopping the
    // bind.
    view = finder.findOptionalView(source, R.id.textCardTitle, null);
    target.textCardTitle = finder.castView(view, R.id.textCardTitle, "field 'textCardTitle'");
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.textCardTime, null);
    // The textCardTime view goes into the holder field spelled textCartTime; the quoted name is
    // the one reported if the cast fails.
    target.textCartTime = finder.castView(view, R.id.textCardTime, "field 'textCartTime'");
    view = finder.findOptionalView(source, R.id.textCardContent, null);
    target.textCardContent = finder.castView(view, R.id.textCardContent, "field 'textCardContent'");
  }

  @Override public void unbind(T target) {
    target.textCardTitle = null;
    target.imageView = null;
    target.textCartTime = null;
    target.textCardContent = null;
  }
}
