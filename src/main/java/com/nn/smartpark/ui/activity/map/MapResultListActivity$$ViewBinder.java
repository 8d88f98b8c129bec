/*
 * Binds the toolbar, tab layout, app bar and pager of MapResultListActivity's layout into its
 * fields. Each id is looked up with findRequiredView, which throws if the view is absent, and cast
 * to the field's type; unbind nulls all four fields.
 */
package com.nn.smartpark.ui.activity.map;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MapResultListActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.map.MapResultListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabs = null;
    target.appbar = null;
    target.viewPager = null;
  }
}
