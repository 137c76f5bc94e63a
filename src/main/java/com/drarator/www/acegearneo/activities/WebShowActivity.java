/*
 * Shows a web page in a WebView, with the header text and the page address taken from the optional
 * "title" and "url" intent extras. Each extra is applied only when hasExtra finds it, so a missing
 * one leaves that view as the layout defines it. onClick finishes the activity when the header
 * back view is tapped.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.R;

public class WebShowActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_show);
        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        // Without a "url" extra, loadUrl is never called and the WebView stays empty.
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            WebView webView = (WebView) findViewById(R.id.web_view);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.generalHeaderBackunv) {
            finish();
        }
    }
}
