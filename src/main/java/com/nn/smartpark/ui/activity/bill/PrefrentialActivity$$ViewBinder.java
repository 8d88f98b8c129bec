/*
 * Copies the four views of the coupon list screen into the fields of a PrefrentialActivity, and
 * clears those fields again on unbind.
 */
package com.nn.smartpark.ui.activity.bill;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class PrefrentialActivity$$ViewBinder<T extends PrefrentialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, and castView
    // fails when the view has another type, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'flProgress'");
    target.flProgress = finder.castView(view, R.id.fl_progress, "field 'flProgress'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the activity must not touch its view fields again.
    target.toolbar = null;
    target.listView = null;
    target.flProgress = null;
    target.tvTip = null;
  }
}
