/*
 * Click listener for the back button, built with the article activity it serves; each click it
 * accepts calls back() on that activity.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleBackClickListener extends DebouncingOnClickListener {
    final DetailArticleActivity$$ViewBinder binder;
    final DetailArticleActivity activity;

    ArticleBackClickListener(final DetailArticleActivity$$ViewBinder binder, final DetailArticleActivity activity) {
        super();
        this.activity = activity;
        this.binder = binder;
    }

    /**
     * ButterKnife's debouncing base class drops rapid repeat clicks before this runs, so one tap
     * leads to a single back().
     */
    @Override
    public void doClick(View view) {
        this.activity.back();
    }
}
