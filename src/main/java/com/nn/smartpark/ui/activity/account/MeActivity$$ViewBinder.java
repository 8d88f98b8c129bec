/*
 * Generated binder that looks up the seven views MeActivity uses by resource id, stores them in
 * its package-visible fields, and clears them again on unbind.
 */
package com.nn.smartpark.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MeActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.account.MeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the given description string when the id is absent from the
   * layout, and castView converts the found View to each field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rl_modify_phone, "field 'rlModifyPhone'");
    target.rlModifyPhone = finder.castView(view, R.id.rl_modify_phone, "field 'rlModifyPhone'");
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
    target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    // The logout button is stored in the field named tvBtn, a Button, under the description "field
    // 'tvBtn'".
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.btn_login_out, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate'");
    target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
    view = finder.findRequiredView(source, R.id.rl_fb, "field 'rlFb'");
    target.rlFb = finder.castView(view, R.id.rl_fb, "field 'rlFb'");
  }

  /**
   * Drops each reference set in bind, so the target no longer holds on to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPhone = null;
    target.rlModifyPhone = null;
    target.rlPay = null;
    target.tvBtn = null;
    target.rlUpdate = null;
    target.rlFb = null;
  }
}
