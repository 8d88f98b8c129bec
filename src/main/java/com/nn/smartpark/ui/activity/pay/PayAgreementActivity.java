/*
 * Shows the auto-debit service agreement from a fixed layout, with no data or extras read.
 */
package com.nn.smartpark.ui.activity.pay;

import android.support.v7.widget.Toolbar;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;

/**
 * 代扣服务协议: the auto-debit service agreement.
 */
public class PayAgreementActivity extends BaseActivity {

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_pay_agreement);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // The toolbar becomes the action bar so that the up arrow can close the screen.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("代扣服务协议");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
