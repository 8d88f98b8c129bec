/*
 * Connects LoginActivity's four annotated view fields to the views in its layout through
 * ButterKnife. bind looks up each id and casts it to the field's type, and unbind clears the same
 * fields.
 */
package com.nn.smartpark.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field when the id is absent, so a
    // layout without any of these views stops binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.login_tel_et, "field 'loginTelEt'");
    target.loginTelEt = finder.castView(view, R.id.login_tel_et, "field 'loginTelEt'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.img_btn_clear, "field 'imgBtnClear'");
    target.imgBtnClear = finder.castView(view, R.id.img_btn_clear, "field 'imgBtnClear'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references, so the activity no longer holds its views
    // after unbind.
    target.toolbar = null;
    target.loginTelEt = null;
    target.btnNext = null;
    target.imgBtnClear = null;
  }
}
