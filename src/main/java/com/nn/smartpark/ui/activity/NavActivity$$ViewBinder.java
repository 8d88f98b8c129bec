/*
 * Connects NavActivity's pager and indicator fields to views looked up by id in source, casting
 * each view to its field's type. unbind sets both fields to null so the activity drops its view
 * references.
 */
package com.nn.smartpark.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.ui.view.vpindicator.CirclePageIndicator;

public class NavActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.NavActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.dot_indicator, "field 'dotIndicator'");
    target.dotIndicator = finder.castView(view, R.id.dot_indicator, "field 'dotIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.dotIndicator = null;
  }
}
