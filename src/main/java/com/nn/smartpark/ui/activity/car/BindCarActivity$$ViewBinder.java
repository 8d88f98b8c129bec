/*
 * Fills the six view fields of a BindCarActivity from its layout, and nulls them on unbind.
 */
package com.nn.smartpark.ui.activity.car;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class BindCarActivity$$ViewBinder<T extends BindCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so every one of these ids must be in the bound layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.ev_plat_no, "field 'evPlatNo'");
    target.evPlatNo = finder.castView(view, R.id.ev_plat_no, "field 'evPlatNo'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
  }

  @Override
  public void unbind(T target) {
    // After this, the activity's click handlers and countdown callbacks must not run, since they
    // dereference these fields.
    target.toolbar = null;
    target.tvProvince = null;
    target.evPlatNo = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.btnBind = null;
  }
}
