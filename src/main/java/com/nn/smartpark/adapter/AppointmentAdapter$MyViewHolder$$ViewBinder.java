/*
 * ButterKnife binder for AppointmentAdapter.MyViewHolder: bind looks up five TextViews in the item
 * view by id and stores them in the holder's fields, and unbind clears the same five fields.
 */
package com.nn.smartpark.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class AppointmentAdapter$MyViewHolder$$ViewBinder<T extends com.nn.smartpark.adapter.AppointmentAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, and castView
    // casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_plat_no, "field 'tvPlatNo'");
    target.tvPlatNo = finder.castView(view, R.id.tv_plat_no, "field 'tvPlatNo'");
    view = finder.findRequiredView(source, R.id.tv_plat_lot, "field 'tvPlatLot'");
    target.tvPlatLot = finder.castView(view, R.id.tv_plat_lot, "field 'tvPlatLot'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the views.
    target.tvStatus = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPlatNo = null;
    target.tvPlatLot = null;
  }
}
