/*
 * Links the sign-up screen's five view fields (toolbar, submit and skip buttons, agreement
 * checkbox and agreement link) to views found by id in the given source. Each field is looked up
 * as required and cast to its declared type, so a layout missing any of these ids fails during
 * bind and not later, when the field is used.
 */
package com.nn.smartpark.ui.activity.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MePayAddActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.pay.MePayAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.pay_agreement_cb, "field 'payAgreementCb'");
    target.payAgreementCb = finder.castView(view, R.id.pay_agreement_cb, "field 'payAgreementCb'");
    view = finder.findRequiredView(source, R.id.pay_agreement, "field 'payAgreement'");
    target.payAgreement = finder.castView(view, R.id.pay_agreement, "field 'payAgreement'");
    view = finder.findRequiredView(source, R.id.btn_over, "field 'btnOver'");
    target.btnOver = finder.castView(view, R.id.btn_over, "field 'btnOver'");
  }

  /**
   * Clears the same five fields that bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnSubmit = null;
    target.payAgreementCb = null;
    target.payAgreement = null;
    target.btnOver = null;
  }
}
