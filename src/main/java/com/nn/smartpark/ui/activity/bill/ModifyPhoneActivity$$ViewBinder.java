/*
 * Binds the toolbar, the phone and code inputs, the send-code button and the submit button of the
 * phone-change screen to the activity's fields, then clears them. Each view is found with
 * `findRequiredView` and cast to its field type with `castView`.
 */
package com.nn.smartpark.ui.activity.bill;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids carry "login" names because the activity reuses the login layout; the fields follow
   * those ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.login_tel_et, "field 'loginTelEt'");
    target.loginTelEt = finder.castView(view, R.id.login_tel_et, "field 'loginTelEt'");
    view = finder.findRequiredView(source, R.id.login_yzm_et, "field 'loginYzmEt'");
    target.loginYzmEt = finder.castView(view, R.id.login_yzm_et, "field 'loginYzmEt'");
    view = finder.findRequiredView(source, R.id.login_hqyzm_btn, "field 'loginHqyzmBtn'");
    target.loginHqyzmBtn = finder.castView(view, R.id.login_hqyzm_btn, "field 'loginHqyzmBtn'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
  }

  /**
   * Nulls the same five fields `bind` set, so the views can be released once the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.loginTelEt = null;
    target.loginYzmEt = null;
    target.loginHqyzmBtn = null;
    target.loginBtn = null;
  }
}
