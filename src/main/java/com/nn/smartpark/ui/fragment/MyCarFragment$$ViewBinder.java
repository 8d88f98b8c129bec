/*
 * Looks up six views in the given source by id, casts each one and stores it in the matching field
 * of the target fragment. unbind clears those same fields.
 */
package com.nn.smartpark.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MyCarFragment$$ViewBinder<T extends MyCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required, so a layout that lacks any of these ids makes the finder throw
    // here instead of leaving a field null. The quoted string names the field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.spinner_PlateNo, "field 'spinnerPlateNo'");
    target.spinnerPlateNo = finder.castView(view, R.id.spinner_PlateNo, "field 'spinnerPlateNo'");
    view = finder.findRequiredView(source, R.id.fl_view, "field 'flView'");
    target.flView = finder.castView(view, R.id.fl_view, "field 'flView'");
    view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override
  public void unbind(T target) {
    target.spinnerPlateNo = null;
    target.flView = null;
    target.yoEmptyLayout = null;
    target.swipeLayout = null;
    target.tvBtn = null;
    target.flContainer = null;
  }
}
