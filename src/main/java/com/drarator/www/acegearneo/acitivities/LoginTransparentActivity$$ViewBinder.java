/*
 * Wires the views of LoginTransparentActivity's layout into its fields and click handlers. bind
 * looks up each view by id in the given source and casts three of them into the target's fields.
 * It attaches a debouncing listener to seven other ids, and each listener forwards a tap to the
 * matching method on the target. unbind clears only those three field references, and the
 * listeners set during bind stay on their views.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.drarator.www.acegearneo.R;

/**
 * T is bounded to the activity type, so bind can assign its package-private fields and call its
 * package-private click methods directly.
 */
public class LoginTransparentActivity$$ViewBinder<T extends com.drarator.www.acegearneo.acitivities.LoginTransparentActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the source, naming the member from the quoted
        // description, so every id used here must exist in the layout.
        view = finder.findRequiredView(source, R.id.agreement, "field 'eulaText'");
        // castView converts the found view to the field's declared type, inferred from the
        // assignment target (a TextView here).
        target.eulaText = finder.castView(view, R.id.agreement, "field 'eulaText'");
        view = finder.findRequiredView(source, R.id.twitter_login_button, "field 'twitterLoginButton'");
        target.twitterLoginButton = finder.castView(view, R.id.twitter_login_button, "field 'twitterLoginButton'");
        view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton'");
        target.facebookLoginButton = finder.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'");
        // This id is a different view from twitter_login_button: tapping it calls twitterLogin,
        // which then clicks the SDK button in code.
        view = finder.findRequiredView(source, R.id.twitterLogin, "method 'twitterLogin'");
        // ButterKnife's debouncing listener ignores further taps on any debounced view until a
        // re-enable posted by the previous tap has run on the main thread.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.twitterLogin();
                }
            });
        view = finder.findRequiredView(source, R.id.facebookLogin, "method 'facebookLogin'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.facebookLogin();
                }
            });
        // The outer container and the inner panel get separate listeners, so a tap outside the
        // panel and a tap inside it reach different methods.
        view = finder.findRequiredView(source, R.id.container, "method 'containerClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.containerClick();
                }
            });
        view = finder.findRequiredView(source, R.id.insideContainer, "method 'insideClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.insideClick();
                }
            });
        view = finder.findRequiredView(source, R.id.weixinLogin, "method 'weixinLogin'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.weixinLogin();
                }
            });
        view = finder.findRequiredView(source, R.id.phoneLogin, "method 'phoneLogin'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.phoneLogin();
                }
            });
        view = finder.findRequiredView(source, R.id.weiboLogin, "method 'weiboLogin'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.weiboLogin();
                }
            });
    }

    /**
     * Only the three bound fields are cleared, and the target must not use them after this call.
     */
    @Override public void unbind(T target) {
        target.eulaText = null;
        target.twitterLoginButton = null;
        target.facebookLoginButton = null;
    }
}
