/*
 * Full-screen intro screen that pages through fragments from NavFragmentAdapter, with a dot
 * indicator tracking the current page. setRootView hides the title bar and status bar before
 * inflating activity_nav. initEvent then wires the adapter and indicator. It depends on viewpager
 * and dotIndicator already referring to the inflated views.
 */
package com.nn.smartpark.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.NavFragmentAdapter;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.ui.view.vpindicator.CirclePageIndicator;

public class NavActivity extends BaseActivity {
    static final String TAG = NavActivity.class.getSimpleName();


    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.dot_indicator)
    CirclePageIndicator dotIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        // The no-title feature must be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_nav);
    }

    @Override
    protected void initEvent() {
        NavFragmentAdapter mNavFragmentAdapter = new NavFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mNavFragmentAdapter);
        dotIndicator.setViewPager(viewpager);
    }

    @Override
    protected void initData() {

    }
}
