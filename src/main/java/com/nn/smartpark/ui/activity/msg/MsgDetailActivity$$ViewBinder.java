/*
 * Binds the message detail screen's views into the fields of MsgDetailActivity and clears them
 * again. The bind method looks up each view by its resource ID in the given source, casts it to
 * the field's declared type, and assigns it. The unbind method sets those same fields back to
 * null. Each binding goes through findRequiredView, so a layout that lacks any of these IDs fails
 * at bind time rather than leaving a null field.
 */
package com.nn.smartpark.ui.activity.msg;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in twenty lookup-and-cast pairs, one per field. The quoted description string in each
   * call is only used to name the field in the error raised when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView and then cast with castView; the single local
    // variable is reused for every pair, so the order of the pairs carries no dependency.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome'");
    target.tvWelcome = finder.castView(view, R.id.tv_welcome, "field 'tvWelcome'");
    view = finder.findRequiredView(source, R.id.tv_plateNo, "field 'tvPlateNo'");
    target.tvPlateNo = finder.castView(view, R.id.tv_plateNo, "field 'tvPlateNo'");
    // The field name does not always match its ID: tvParkLot is bound to tv_monthly, tvBtn to
    // btn_pay and llBottom to ll_smart_park. Renaming a layout ID means changing both the lookup
    // and the cast in its pair.
    view = finder.findRequiredView(source, R.id.tv_monthly, "field 'tvParkLot'");
    target.tvParkLot = finder.castView(view, R.id.tv_monthly, "field 'tvParkLot'");
    view = finder.findRequiredView(source, R.id.tv_time_enter, "field 'tvTimeEnter'");
    target.tvTimeEnter = finder.castView(view, R.id.tv_time_enter, "field 'tvTimeEnter'");
    view = finder.findRequiredView(source, R.id.tv_time_exit, "field 'tvTimeExit'");
    target.tvTimeExit = finder.castView(view, R.id.tv_time_exit, "field 'tvTimeExit'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.btn_pay, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.ll_smart_park, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_smart_park, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_plateNo, "field 'llPlateNo'");
    target.llPlateNo = finder.castView(view, R.id.ll_plateNo, "field 'llPlateNo'");
    view = finder.findRequiredView(source, R.id.ll_park_lot, "field 'llParkLot'");
    target.llParkLot = finder.castView(view, R.id.ll_park_lot, "field 'llParkLot'");
    view = finder.findRequiredView(source, R.id.ll_time_enter, "field 'llTimeEnter'");
    target.llTimeEnter = finder.castView(view, R.id.ll_time_enter, "field 'llTimeEnter'");
    view = finder.findRequiredView(source, R.id.ll_time_exit, "field 'llTimeExit'");
    target.llTimeExit = finder.castView(view, R.id.ll_time_exit, "field 'llTimeExit'");
    view = finder.findRequiredView(source, R.id.ll_cost, "field 'llCost'");
    target.llCost = finder.castView(view, R.id.ll_cost, "field 'llCost'");
    view = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
    target.llTip = finder.castView(view, R.id.ll_tip, "field 'llTip'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'flProgress'");
    target.flProgress = finder.castView(view, R.id.fl_progress, "field 'flProgress'");
    view = finder.findRequiredView(source, R.id.tv_time_space, "field 'tvTimeSpace'");
    target.tvTimeSpace = finder.castView(view, R.id.tv_time_space, "field 'tvTimeSpace'");
    view = finder.findRequiredView(source, R.id.ll_time_space, "field 'llTimeSpace'");
    target.llTimeSpace = finder.castView(view, R.id.ll_time_space, "field 'llTimeSpace'");
  }

  /**
   * Nulls exactly the twenty fields that bind assigns, so that the activity no longer holds on to
   * the views. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvWelcome = null;
    target.tvPlateNo = null;
    target.tvParkLot = null;
    target.tvTimeEnter = null;
    target.tvTimeExit = null;
    target.tvCost = null;
    target.tvEnd = null;
    target.tvEndTime = null;
    target.tvBtn = null;
    target.llBottom = null;
    target.llPlateNo = null;
    target.llParkLot = null;
    target.llTimeEnter = null;
    target.llTimeExit = null;
    target.llCost = null;
    target.llTip = null;
    target.flProgress = null;
    target.tvTimeSpace = null;
    target.llTimeSpace = null;
  }
}
