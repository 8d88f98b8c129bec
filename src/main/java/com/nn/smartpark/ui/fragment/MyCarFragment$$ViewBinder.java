package com.nn.smartpark.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.ui.view.YoEmptyLayout;

/**
 * Copies the layout's views into the fragment's fields, one by id for each field.
 */
public class MyCarFragment$$ViewBinder<T extends MyCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so a missing view fails at
    // bind time instead of later as a null field.
    view = (View) finder.findRequiredView(source, R.id.spinner_PlateNo, "field 'spinnerPlateNo'");
    target.spinnerPlateNo = (AppCompatSpinner) finder.castView(view, R.id.spinner_PlateNo, "field 'spinnerPlateNo'");
    view = (View) finder.findRequiredView(source, R.id.fl_view, "field 'flView'");
    target.flView = (FrameLayout) finder.castView(view, R.id.fl_view, "field 'flView'");
    view = (View) finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = (YoEmptyLayout) finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = (Button) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = (View) finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  /**
   * Nulls every view field. The fragment therefore null-checks swipeLayout and spinnerPlateNo in
   * callbacks that may run after unbinding.
   */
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
