/*
 * Connects each view field of the bill detail screen to its view in the inflated layout and later
 * clears those fields. bind looks up each id with findRequiredView and then casts the view with
 * castView to the type of the matching field. unbind sets the same sixteen fields back to null, so
 * bind must run again before the screen reads any of them.
 */
package com.nn.smartpark.ui.activity.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

/**
 * The type parameter lets one binder serve BillDetailActivity and any subclass of it, because
 * every assignment goes through T.
 */
public class BillDetailActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.bill.BillDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * In ButterKnife, findRequiredView fails with an error that names the field when an id is absent
   * from source, so one missing view stops the whole bind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local variable is reused for every lookup, and each found view is cast right away into
    // its field.
    View view;
    // The quoted text is only used in the error message of a failed lookup or cast, not as a key.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    //noinspection ConstantConditions
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The field name and the id name differ here, so renaming one side needs the id and the
    // message string kept in step.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonthly'");
    //noinspection ConstantConditions
      target.tvMonthly = finder.castView(view, R.id.tv_month, "field 'tvMonthly'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_down, "field 'rlToolbarDown'");
    //noinspection ConstantConditions
      target.rlToolbarDown = finder.castView(view, R.id.rl_toolbar_down, "field 'rlToolbarDown'");
    view = finder.findRequiredView(source, R.id.tv_loc, "field 'tvLoc'");
    //noinspection ConstantConditions
      target.tvLoc = finder.castView(view, R.id.tv_loc, "field 'tvLoc'");
    view = finder.findRequiredView(source, R.id.tv_bill_no, "field 'tvBillNo'");
    //noinspection ConstantConditions
      target.tvBillNo = finder.castView(view, R.id.tv_bill_no, "field 'tvBillNo'");
    view = finder.findRequiredView(source, R.id.tv_time_enter, "field 'tvTimeEnter'");
    //noinspection ConstantConditions
      target.tvTimeEnter = finder.castView(view, R.id.tv_time_enter, "field 'tvTimeEnter'");
    view = finder.findRequiredView(source, R.id.tv_time_exit, "field 'tvTimeExit'");
    //noinspection ConstantConditions
      target.tvTimeExit = finder.castView(view, R.id.tv_time_exit, "field 'tvTimeExit'");
    view = finder.findRequiredView(source, R.id.tv_time_space, "field 'tvTimeSpace'");
    //noinspection ConstantConditions
      target.tvTimeSpace = finder.castView(view, R.id.tv_time_space, "field 'tvTimeSpace'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    //noinspection ConstantConditions
      target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_enter_tip, "field 'tvEnterTip'");
    //noinspection ConstantConditions
      target.tvEnterTip = finder.castView(view, R.id.tv_enter_tip, "field 'tvEnterTip'");
    view = finder.findRequiredView(source, R.id.tv_exit_tip, "field 'tvExitTip'");
    //noinspection ConstantConditions
      target.tvExitTip = finder.castView(view, R.id.tv_exit_tip, "field 'tvExitTip'");
    // The Button field called tvBtn is bound to the btn_pay id, and the activity's onClick
    // switches on that same id.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'tvBtn'");
    //noinspection ConstantConditions
      target.tvBtn = finder.castView(view, R.id.btn_pay, "field 'tvBtn'");
    // llBottom is the view behind ll_smart_park, the bar that the activity shows or hides by bill
    // status.
    view = finder.findRequiredView(source, R.id.ll_smart_park, "field 'llBottom'");
    //noinspection ConstantConditions
      target.llBottom = finder.castView(view, R.id.ll_smart_park, "field 'llBottom'");
    // yoEmptyLayout is the loading and error overlay that the activity drives before and after the
    // bill request.
    view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    //noinspection ConstantConditions
      target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_plateNo, "field 'tvPlateNo'");
    //noinspection ConstantConditions
      target.tvPlateNo = finder.castView(view, R.id.tv_plateNo, "field 'tvPlateNo'");
    view = finder.findRequiredView(source, R.id.ll_plateNo, "field 'llPlateNo'");
    //noinspection ConstantConditions
      target.llPlateNo = finder.castView(view, R.id.ll_plateNo, "field 'llPlateNo'");
  }

  /**
   * Nulling all sixteen fields drops the references to the views, so any code that touches a field
   * after this gets a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvMonthly = null;
    target.rlToolbarDown = null;
    target.tvLoc = null;
    target.tvBillNo = null;
    target.tvTimeEnter = null;
    target.tvTimeExit = null;
    target.tvTimeSpace = null;
    target.tvPrice = null;
    target.tvEnterTip = null;
    target.tvExitTip = null;
    target.tvBtn = null;
    target.llBottom = null;
    target.yoEmptyLayout = null;
    target.tvPlateNo = null;
    target.llPlateNo = null;
  }
}
