/*
 * Connects MainActivity's view fields to its layout for ButterKnife.bind. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target, and
 * unbind clears the same five fields.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'tabViewPager'");
    target.tabViewPager = finder.castView(view, R.id.viewPager, "field 'tabViewPager'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.navigation, "field 'navigationView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.drawerLayout = null;
    target.tabLayout = null;
    target.tabViewPager = null;
    target.navigationView = null;
  }
}
