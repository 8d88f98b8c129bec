/*
 * Wires this screen's views into the login-validation activity. bind finds each required view in
 * the source by resource id and casts it into the matching target field. unbind nulls the same
 * five fields so the activity keeps no view references after teardown.
 */
package com.nn.smartpark.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class LoginValidateActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.account.LoginValidateActivity> implements butterknife.ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
    // findRequiredView fails with the quoted field name when an id is absent, so every id here
    // must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.login_yzm_et, "field 'loginYzmEt'");
    target.loginYzmEt = finder.castView(view, R.id.login_yzm_et, "field 'loginYzmEt'");
    view = finder.findRequiredView(source, R.id.login_hqyzm_btn, "field 'loginHqyzmBtn'");
    target.loginHqyzmBtn = finder.castView(view, R.id.login_hqyzm_btn, "field 'loginHqyzmBtn'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    }

@Override public void unbind(T target) {
        target.toolbar = null;
        target.tvMobile = null;
        target.loginYzmEt = null;
        target.loginHqyzmBtn = null;
        target.loginBtn = null;
        }
        }
