/*
 * Click listener for the share button; each click it accepts calls shared() on the article
 * activity passed to the constructor.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleShareClickListener extends DebouncingOnClickListener {
    final DetailArticleActivity$$ViewBinder binder;
    final DetailArticleActivity activity;

    ArticleShareClickListener(final DetailArticleActivity$$ViewBinder binder, final DetailArticleActivity activity) {
        super();
        this.activity = activity;
        this.binder = binder;
    }

    /**
     * ButterKnife's debouncing base class filters out rapid repeat taps first, so one tap opens a
     * single share dialog.
     */
    @Override
    public void doClick(View view) {
        this.activity.shared();
    }
}
