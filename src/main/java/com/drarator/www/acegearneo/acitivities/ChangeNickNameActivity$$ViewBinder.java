/*
 * Connects ChangeNickNameActivity to its layout. bind finds the nickname field and the send button
 * in source and wires the button to clickSentNickname. unbind clears the field reference.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.drarator.www.acegearneo.R;

public class ChangeNickNameActivity$$ViewBinder<T extends ChangeNickNameActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if source has no editNickname view, so
    // binding stops at once.
    view = finder.findRequiredView(source, R.id.editNickname, "field 'editName'");
    target.editName = finder.castView(view, R.id.editNickname, "field 'editName'");
    view = finder.findRequiredView(source, R.id.buttonSendNickname, "method 'clickSentNickname'");
    // The debouncing listener drops a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSentNickname();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editName = null;
  }
}
