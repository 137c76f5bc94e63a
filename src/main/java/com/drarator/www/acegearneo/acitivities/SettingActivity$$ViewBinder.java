/*
 * Connects SettingActivity's push button field and three click handlers: the push button to
 * toggleJpush, the back button to backClick and the logout button to logout. Each listener is a
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.drarator.www.acegearneo.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The push button is both stored in a field and given a listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.JpushButton, "field 'jpushButton' and method 'toggleJpush'");
    target.jpushButton = finder.castView(view, R.id.JpushButton, "field 'jpushButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleJpush();
      }
    });
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.logoutButton, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  /**
   * Only jpushButton is a field, so it is the only reference cleared.
   */
  @Override public void unbind(T target) {
    target.jpushButton = null;
  }
}
