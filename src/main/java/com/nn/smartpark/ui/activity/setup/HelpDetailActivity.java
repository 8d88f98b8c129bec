/*
 * Shows one of two help texts, chosen by the int extra "type". The same extra picks both the body
 * text and the toolbar title.
 */
package com.nn.smartpark.ui.activity.setup;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;

/**
 * A help page. Extra int "type": 1 a car that cannot be unbound, 4 payment accounts.
 */
public class HelpDetailActivity extends BaseActivity {
    /**
     * The constants are kept public so that callers can pass them as the "type" extra.
     */
    public static final int TYPE_UNBIND_CAR = 1;
    public static final int TYPE_PAY = 4;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_help_detail);
    }

    @Override
    protected void initData() {
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Only TYPE_UNBIND_CAR is tested, so 4, a missing extra (read as 0) or any other value all
        // show the payment help.
        if (getIntent().getIntExtra("type", 0) == TYPE_UNBIND_CAR) {
            tvContent.setText(R.string.help_unbind_car);
        } else {
            tvContent.setText(R.string.help_pay);
        }
    }

    @Override
    protected void initEvent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The same test as in initData keeps the title matched to the text, so type 1 gives 解绑车辆
        // and everything else gives 代扣支付.
        toolbar.setTitle(getIntent().getIntExtra("type", 0) == TYPE_UNBIND_CAR ? "解绑车辆" : "代扣支付");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
