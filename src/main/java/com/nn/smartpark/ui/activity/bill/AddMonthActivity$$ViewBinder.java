/*
 * Fills each view field of AddMonthActivity from its layout through ButterKnife, and clears those
 * fields again. bind looks up every id as a required view and casts it to the field's declared
 * type, so a layout without any one of these ids fails while binding. unbind sets the same sixteen
 * fields back to null, so the activity keeps no view references after unbinding.
 */
package com.nn.smartpark.ui.activity.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

/**
 * The type bound accepts AddMonthActivity or any subclass of it, so the one binder can serve
 * subclasses that share these fields.
 */
public class AddMonthActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.bill.AddMonthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id names the target field, and ButterKnife puts it into the
   * exception it raises when the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are looked up and cast one field at a time, so a failure stops binding at that field
    // and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_plat_lot, "field 'tvPlatLot'");
    target.tvPlatLot = finder.castView(view, R.id.tv_plat_lot, "field 'tvPlatLot'");
    view = finder.findRequiredView(source, R.id.rl_plat_lot, "field 'rlPlatLot'");
    target.rlPlatLot = finder.castView(view, R.id.rl_plat_lot, "field 'rlPlatLot'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.rl_begin_time, "field 'rlBeginTime'");
    target.rlBeginTime = finder.castView(view, R.id.rl_begin_time, "field 'rlBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice'");
    target.rlPrice = finder.castView(view, R.id.rl_price, "field 'rlPrice'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.spinner_month_time, "field 'spinnerMonthTime'");
    target.spinnerMonthTime = finder.castView(view, R.id.spinner_month_time, "field 'spinnerMonthTime'");
    view = finder.findRequiredView(source, R.id.spinner_select_plan, "field 'spinnerSelectPlan'");
    target.spinnerSelectPlan = finder.castView(view, R.id.spinner_select_plan, "field 'spinnerSelectPlan'");
    view = finder.findRequiredView(source, R.id.tv_plan_time, "field 'tvPlanTime'");
    target.tvPlanTime = finder.castView(view, R.id.tv_plan_time, "field 'tvPlanTime'");
    view = finder.findRequiredView(source, R.id.rl_plan_time, "field 'rlPlanTime'");
    target.rlPlanTime = finder.castView(view, R.id.rl_plan_time, "field 'rlPlanTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.fl_btn_plan_help, "field 'flBtnPlanHelp'");
    target.flBtnPlanHelp = finder.castView(view, R.id.fl_btn_plan_help, "field 'flBtnPlanHelp'");
    view = finder.findRequiredView(source, R.id.rl_select_plan, "field 'rlSelectPlan'");
    target.rlSelectPlan = finder.castView(view, R.id.rl_select_plan, "field 'rlSelectPlan'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, which releases the views when
   * the activity tears down its binding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPlatLot = null;
    target.rlPlatLot = null;
    target.tvBeginTime = null;
    target.rlBeginTime = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.etName = null;
    target.etCompanyName = null;
    target.spinnerMonthTime = null;
    target.spinnerSelectPlan = null;
    target.tvPlanTime = null;
    target.rlPlanTime = null;
    target.tvEndTime = null;
    target.flBtnPlanHelp = null;
    target.rlSelectPlan = null;
  }
}
