/*
 * Binds the four view fields of a MonthActivity to views in the layout held by source, and clears
 * them again. bind finds each id with findRequiredView and casts the view to the field's type.
 * unbind sets the same four fields to null so that the activity no longer holds the views.
 */
package com.nn.smartpark.ui.activity.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MonthActivity$$ViewBinder<T extends MonthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description, which ButterKnife puts in its error if the required
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fields are null again after this, so any code that reads them after unbind must first
    // check for null.
    target.toolbar = null;
    target.yoEmptyLayout = null;
    target.listView = null;
    target.swipeLayout = null;
  }
}
