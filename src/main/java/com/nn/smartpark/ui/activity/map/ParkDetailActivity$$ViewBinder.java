/*
 * Copies references to the toolbar, the image, six text views and the go button of
 * ParkDetailActivity's layout into its fields, and clears them on unbind. Each lookup uses
 * findRequiredView, which throws and names the field when the id is missing. castView then turns
 * the view into the field's declared type.
 */
package com.nn.smartpark.ui.activity.map;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class ParkDetailActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.map.ParkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_useable, "field 'tvUseable'");
    target.tvUseable = finder.castView(view, R.id.tv_useable, "field 'tvUseable'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The btn_go view is stored in a field named tvBtn whose type is Button.
    view = finder.findRequiredView(source, R.id.btn_go, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.btn_go, "field 'tvBtn'");
  }

  /**
   * Nulls every field that bind set, nine in all, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.img = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.tvUseable = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvBtn = null;
  }
}
