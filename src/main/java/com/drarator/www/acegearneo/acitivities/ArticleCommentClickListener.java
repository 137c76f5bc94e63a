/*
 * Click listener for the comment button; each click it accepts calls comment() on the article
 * activity given at construction.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleCommentClickListener extends DebouncingOnClickListener {
    final DetailArticleActivity$$ViewBinder binder;
    final DetailArticleActivity activity;

    ArticleCommentClickListener(final DetailArticleActivity$$ViewBinder binder, final DetailArticleActivity activity) {
        super();
        this.activity = activity;
        this.binder = binder;
    }

    /**
     * ButterKnife's debouncing base class filters out rapid repeat taps first, so one tap opens
     * one login or comment screen.
     */
    @Override
    public void doClick(View view) {
        this.activity.comment();
    }
}
