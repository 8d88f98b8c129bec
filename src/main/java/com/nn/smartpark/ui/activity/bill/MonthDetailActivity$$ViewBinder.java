/*
 * Connects MonthDetailActivity's view fields to the views in its layout through ButterKnife's
 * ViewBinder contract. bind looks up each id on the source, requires that it exists, casts it to
 * the field's type and stores it on the target; unbind sets the same fields back to null. Every
 * lookup is required, so bind only works once the layout holding all twelve ids is in place, and
 * unbind releases the views the activity would otherwise keep referencing.
 */
package com.nn.smartpark.ui.activity.bill;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.ui.view.YoEmptyLayout;

public class MonthDetailActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.bill.MonthDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, and the string passed with each id names the
    // field, so a missing or wrongly typed view is reported against that field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Field names do not always follow the ids: tv_monthly fills tvParkLot, and further down
    // btn_pay fills tvBtn and ll_smart_park fills llBottom.
    view = finder.findRequiredView(source, R.id.tv_monthly, "field 'tvParkLot'");
    target.tvParkLot = finder.castView(view, R.id.tv_monthly, "field 'tvParkLot'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_down, "field 'rlToolbarDown'");
    target.rlToolbarDown = finder.castView(view, R.id.rl_toolbar_down, "field 'rlToolbarDown'");
    view = finder.findRequiredView(source, R.id.tv_loc, "field 'tvLoc'");
    target.tvLoc = finder.castView(view, R.id.tv_loc, "field 'tvLoc'");
    view = finder.findRequiredView(source, R.id.tv_bill_no, "field 'tvBillNo'");
    target.tvBillNo = finder.castView(view, R.id.tv_bill_no, "field 'tvBillNo'");
    view = finder.findRequiredView(source, R.id.tv_time_enter, "field 'tvTimeEnter'");
    target.tvTimeEnter = finder.castView(view, R.id.tv_time_enter, "field 'tvTimeEnter'");
    view = finder.findRequiredView(source, R.id.tv_time_exit, "field 'tvTimeExit'");
    target.tvTimeExit = finder.castView(view, R.id.tv_time_exit, "field 'tvTimeExit'");
    view = finder.findRequiredView(source, R.id.tv_time_space, "field 'tvTimeSpace'");
    target.tvTimeSpace = finder.castView(view, R.id.tv_time_space, "field 'tvTimeSpace'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.btn_pay, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.ll_smart_park, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_smart_park, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the twelve fields that bind assigns, in the same order, so no field still
    // holds a view after unbinding.
    target.toolbar = null;
    target.tvParkLot = null;
    target.rlToolbarDown = null;
    target.tvLoc = null;
    target.tvBillNo = null;
    target.tvTimeEnter = null;
    target.tvTimeExit = null;
    target.tvTimeSpace = null;
    target.tvPrice = null;
    target.tvBtn = null;
    target.llBottom = null;
    target.yoEmptyLayout = null;
  }
}
