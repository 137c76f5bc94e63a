/*
 * Copies view references from an inflated row into the holder's fields, so the adapter can reach
 * them without further lookups. bind walks eleven ids in a fixed order, finds each with
 * findOptionalView and casts it to the field's declared type; unbind nulls the same eleven fields.
 */
package com.drarator.www.acegearneo.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class FourthTabRecyclerAdapter$ViewHolder$$ViewBinder<T extends com.drarator.www.acegearneo.adapters.FourthTabRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is optional, so an id missing from the inflated layout leaves its field null
     * instead of throwing. This matters because the header, article-card and club-card layouts all
     * share one holder type, and each of them holds only some of these ids. The string argument
     * names the field in the message castView gives when a found view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
        view = finder.findOptionalView(source, R.id.imageViewAvatar, null);
        target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
        view = finder.findOptionalView(source, R.id.textFavCount, null);
        target.textFavCount = finder.castView(view, R.id.textFavCount, "field 'textFavCount'");
        view = finder.findOptionalView(source, R.id.textNoticeCount, null);
        target.textNoticeCount = finder.castView(view, R.id.textNoticeCount, "field 'textNoticeCount'");
        view = finder.findOptionalView(source, R.id.textNickName, null);
        target.textNickName = finder.castView(view, R.id.textNickName, "field 'textNickName'");
        view = finder.findOptionalView(source, R.id.settingButton, null);
        target.settingButton = finder.castView(view, R.id.settingButton, "field 'settingButton'");
    }

    /**
     * Clears every field that bind sets, so the holder stops referencing the row's views.
     */
    @Override public void unbind(T target) {
        target.mTextViewTitle = null;
        target.mTextViewContent = null;
        target.imageView = null;
        target.cardContainer = null;
        target.mTextViewIndicator = null;
        target.mEditor = null;
        target.imageViewAvatar = null;
        target.textFavCount = null;
        target.textNoticeCount = null;
        target.textNickName = null;
        target.settingButton = null;
    }
}
