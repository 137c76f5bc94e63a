/*
 * Wires the login screen's views into a LoginActivity target. bind looks up each view by id in the
 * source and casts four of them into the target's fields. It also attaches debounced click
 * listeners that call the target's getCode, loginWithWeixin and login methods. unbind later clears
 * the four fields that bind set.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarator.www.acegearneo.R;

public class LoginActivity$$ViewBinder<T extends com.drarator.www.acegearneo.acitivities.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every one of these views.
    view = finder.findRequiredView(source, R.id.phoneEditText, "field 'phoneEditText'");
    target.phoneEditText = (EditText) finder.castView(view, R.id.phoneEditText, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.codeEditText, "field 'codeEditText'");
    target.codeEditText = (EditText) finder.castView(view, R.id.codeEditText, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.eula, "field 'eulaText'");
    target.eulaText = (TextView) finder.castView(view, R.id.eula, "field 'eulaText'");
    // This one view both fills getCodeButton and receives the getCode listener, so its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.getCodeButton, "field 'getCodeButton' and method 'getCode'");
    target.getCodeButton = (Button) finder.castView(view, R.id.getCodeButton, "field 'getCodeButton'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // handled, so a double tap does not start getCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.getCode();
      }
    });
    // The WeChat and login buttons are looked up only to attach listeners. No field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.weixinLogin, "method 'loginWithWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.loginWithWeixin();
      }
    });
    view = finder.findRequiredView(source, R.id.loginButton, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override public void unbind(T target) {
    target.phoneEditText = null;
    target.codeEditText = null;
    target.eulaText = null;
    target.getCodeButton = null;
  }
}
