/*
 * Fills the article-list holder's eight view fields from an inflated row. Each id is found with
 * findOptionalView and cast to the field's type; unbind nulls the same eight fields.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class NewClubArticleListRecyclerAdapter$ViewHolder$$ViewBinder<T extends com.drarator.www.acegearneo.adapters.NewClubArticleListRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups are optional because the article layouts differ, and a layout without one of these
     * ids leaves that field null. That is why onBindViewHolder null-checks the title, description,
     * editor and image views before using them.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
     * Drops the holder's references to the row's views, covering every field that bind assigns.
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
