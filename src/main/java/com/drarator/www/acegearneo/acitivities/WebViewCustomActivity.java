/*
 * Displays a web page in an embedded WebView. onCreate binds the view and passes the "url" intent
 * extra to initWebView, which enables JavaScript and DOM storage and loads the page.
 */
package com.drarator.www.acegearneo.acitivities;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.base.BaseActivity;

public class WebViewCustomActivity extends BaseActivity {

    @Bind(R.id.webView2)
    WebView webView;

    private void initWebView(String url){
        // An empty url leaves the WebView blank.
        if(!url.isEmpty()){
            Log.d("url", url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.loadUrl(url);
            // A plain WebViewClient makes links open inside this WebView rather than in an
            // external browser.
            webView.setWebViewClient(new WebViewClient(){});

        }



    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject( this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_custom);
        ButterKnife.bind(this);
        initWebView(getIntent().getStringExtra("url"));
    }
}
