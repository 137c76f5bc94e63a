/*
 * Click listener for the floating club button; each click it accepts calls goClubDetail() on the
 * article activity given to the constructor.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleClubClickListener extends DebouncingOnClickListener {
    final DetailArticleActivity$$ViewBinder binder;
    final DetailArticleActivity activity;

    ArticleClubClickListener(final DetailArticleActivity$$ViewBinder binder, final DetailArticleActivity activity) {
        super();
        this.activity = activity;
        this.binder = binder;
    }

    /**
     * ButterKnife's debouncing base class filters out rapid repeat taps before this runs, so one
     * club screen opens per tap.
     */
    @Override
    public void doClick(View view) {
        this.activity.goClubDetail();
    }
}
