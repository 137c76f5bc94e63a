package com.drarator.www.acegearneo.acitivities;

import android.webkit.WebViewClient;

/**
 * A WebViewClient with no overrides keeps link navigation inside this WebView.
 */
class DetailArticleActivity$1 extends WebViewClient {
    final DetailArticleActivity activity;

    DetailArticleActivity$1(final DetailArticleActivity activity) {
        super();
        this.activity = activity;
    }
}
