/*
 * Binds the webView2 view into WebViewCustomActivity's webView field, failing if the id is missing
 * from the layout, and clears that field on unbind.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarator.www.acegearneo.R;

public class WebViewCustomActivity$$ViewBinder<T extends WebViewCustomActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView2, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView2, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
