/*
 * Fills NavActivity's pager and dot-indicator fields from the inflated layout through
 * ButterKnife's finder, throwing on a missing view, and nulls both fields in unbind.
 */
package com.nn.smartpark.ui.activity.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class NavActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.guide.NavActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.dot_indicator, "field 'dotIndicator'");
    target.dotIndicator = finder.castView(view, R.id.dot_indicator, "field 'dotIndicator'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.dotIndicator = null;
  }
}
