/*
 * Attaches the ten row views of a BillListAdapter holder through ButterKnife's Finder. bind looks
 * up each view by resource id under the source, casts it to the field's type and stores it on the
 * target. unbind sets the same ten fields back to null so the holder no longer references the
 * row's views.
 */
package com.nn.smartpark.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nn.smartpark.R;

public class BillListAdapter$ViewHolder$$ViewBinder<T extends com.nn.smartpark.adapter.BillListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * The source is the row view passed to ButterKnife.bind in the holder's constructor, and the
   * target is that holder; every lookup runs before the adapter first fills the row.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is missing, so a row layout
    // without any one of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_plateNo, "field 'tvPlateNo'");
    // castView returns the view typed as the field it is assigned to, so the id must point at a
    // view of that field's type.
    target.tvPlateNo = finder.castView(view, R.id.tv_plateNo, "field 'tvPlateNo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.img_enter, "field 'imgEnter'");
    target.imgEnter = finder.castView(view, R.id.img_enter, "field 'imgEnter'");
    view = finder.findRequiredView(source, R.id.tv_time_enter, "field 'tvTimeEnter'");
    target.tvTimeEnter = finder.castView(view, R.id.tv_time_enter, "field 'tvTimeEnter'");
    view = finder.findRequiredView(source, R.id.img_out, "field 'imgOut'");
    target.imgOut = finder.castView(view, R.id.img_out, "field 'imgOut'");
    view = finder.findRequiredView(source, R.id.tv_time_exit, "field 'tvTimeExit'");
    target.tvTimeExit = finder.castView(view, R.id.tv_time_exit, "field 'tvTimeExit'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.tv_payed, "field 'tvPayed'");
    target.tvPayed = finder.castView(view, R.id.tv_payed, "field 'tvPayed'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * The fields cleared here are exactly the ones set by bind.
   */
  @Override public void unbind(T target) {
    target.tvPlateNo = null;
    target.tvName = null;
    target.imgEnter = null;
    target.tvTimeEnter = null;
    target.imgOut = null;
    target.tvTimeExit = null;
    target.tvPrice = null;
    target.btnPay = null;
    target.tvPayed = null;
    target.checkBox = null;
  }
}
