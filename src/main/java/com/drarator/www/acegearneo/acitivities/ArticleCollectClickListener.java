/*
 * Click listener for the collect button; each click it accepts calls save() on the article
 * activity passed in at construction.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleCollectClickListener extends DebouncingOnClickListener{
    final DetailArticleActivity$$ViewBinder binder;
    final DetailArticleActivity activity;

    ArticleCollectClickListener(final DetailArticleActivity$$ViewBinder binder, final DetailArticleActivity activity){
        super();
        this.activity = activity;
        this.binder = binder;
    }

    /**
     * ButterKnife's debouncing base class filters out rapid repeat taps first, so a double tap
     * cannot send two collect requests.
     */
    @Override
    public void doClick(View view){
        this.activity.save();
    }
}
