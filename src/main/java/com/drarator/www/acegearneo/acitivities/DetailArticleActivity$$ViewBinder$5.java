package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on the comment button to comment(). The debouncing base class ignores quick
 * repeated clicks.
 */
class DetailArticleActivity$$ViewBinder$5 extends DebouncingOnClickListener {
    final DetailArticleActivity$$ViewBinder binder;
    final DetailArticleActivity activity;

    DetailArticleActivity$$ViewBinder$5(final DetailArticleActivity$$ViewBinder binder, final DetailArticleActivity activity) {
        super();
        this.activity = activity;
        this.binder = binder;
    }

    @Override
    public void doClick(View view) {
        this.activity.comment();
    }
}
