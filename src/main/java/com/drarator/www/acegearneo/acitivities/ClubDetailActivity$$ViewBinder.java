/*
 * Binds ClubDetailActivity's tab strip, pager, header image, name and description texts, follow
 * button and background image from source. It routes clicks on the follow button to noticeClub and
 * clicks on the back image to backClick. unbind nulls the seven view fields but leaves the click
 * listeners on their views.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.drarator.www.acegearneo.R;

public class ClubDetailActivity$$ViewBinder<T extends ClubDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'tabViewPager'");
    target.tabViewPager = finder.castView(view, R.id.viewPager, "field 'tabViewPager'");
    view = finder.findRequiredView(source, R.id.clubHeadImageView, "field 'clubHeadImageView'");
    target.clubHeadImageView = finder.castView(view, R.id.clubHeadImageView, "field 'clubHeadImageView'");
    view = finder.findRequiredView(source, R.id.clubNameTextView, "field 'clubNameTextView'");
    target.clubNameTextView = finder.castView(view, R.id.clubNameTextView, "field 'clubNameTextView'");
    view = finder.findRequiredView(source, R.id.clubDescTextView, "field 'clubDescTextView'");
    target.clubDescTextView = finder.castView(view, R.id.clubDescTextView, "field 'clubDescTextView'");
    // One lookup serves both the noticeButton field and its click handler, so the description
    // names both in the error for a missing view.
    view = finder.findRequiredView(source, R.id.noticeClubButton, "field 'noticeButton' and method 'noticeClub'");
    target.noticeButton = finder.castView(view, R.id.noticeClubButton, "field 'noticeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noticeClub();
      }
    });
    view = finder.findRequiredView(source, R.id.clubBackground, "field 'clubBackground'");
    target.clubBackground = finder.castView(view, R.id.clubBackground, "field 'clubBackground'");
    // imageBack is wired only for clicks and no field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.imageBack, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  /**
   * Only the references are cleared, so the activity must not read these fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.tabViewPager = null;
    target.clubHeadImageView = null;
    target.clubNameTextView = null;
    target.clubDescTextView = null;
    target.noticeButton = null;
    target.clubBackground = null;
  }
}
