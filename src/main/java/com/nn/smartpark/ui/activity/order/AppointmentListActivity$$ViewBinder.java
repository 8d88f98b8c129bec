/*
 * Connects the list screen's four annotated view fields to views in its layout and clears them
 * again. bind looks up each id as a required view and casts it to the field's type. unbind sets
 * the same four fields to null so the activity stops referencing them.
 */
package com.nn.smartpark.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class AppointmentListActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.order.AppointmentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text argument names the field in the error ButterKnife raises when the id is absent from
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recy, "field 'recy'");
    target.recy = finder.castView(view, R.id.recy, "field 'recy'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.yoEmptyLayout = null;
    target.swipeRefreshLayout = null;
    target.recy = null;
  }
}
