/*
 * WebViewClient with no overrides; installing it keeps link navigation inside the article WebView.
 */
package com.drarator.www.acegearneo.acitivities;

import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {
    final DetailArticleActivity activity;

    ArticleWebViewClient(final DetailArticleActivity activity) {
        super();
        this.activity = activity;
    }
}
