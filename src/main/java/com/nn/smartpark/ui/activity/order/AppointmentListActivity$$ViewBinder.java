package com.nn.smartpark.ui.activity.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.ui.view.YoEmptyLayout;

public class AppointmentListActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.order.AppointmentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = (YoEmptyLayout) finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recy, "field 'recy'");
    target.recy = (RecyclerView) finder.castView(view, R.id.recy, "field 'recy'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.yoEmptyLayout = null;
    target.swipeRefreshLayout = null;
    target.recy = null;
  }
}
