package com.nn.smartpark.ui.activity.pay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MePayAddActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.pay.MePayAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = (View) finder.findRequiredView(source, R.id.pay_agreement_cb, "field 'payAgreementCb'");
    target.payAgreementCb = (CheckBox) finder.castView(view, R.id.pay_agreement_cb, "field 'payAgreementCb'");
    view = (View) finder.findRequiredView(source, R.id.pay_agreement, "field 'payAgreement'");
    target.payAgreement = (TextView) finder.castView(view, R.id.pay_agreement, "field 'payAgreement'");
    view = (View) finder.findRequiredView(source, R.id.btn_over, "field 'btnOver'");
    target.btnOver = (Button) finder.castView(view, R.id.btn_over, "field 'btnOver'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnSubmit = null;
    target.payAgreementCb = null;
    target.payAgreement = null;
    target.btnOver = null;
  }
}
