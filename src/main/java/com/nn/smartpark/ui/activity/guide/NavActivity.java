/*
 * A full-screen, title-less screen of pages supplied by NavFragmentAdapter, with a
 * CirclePageIndicator marking the current page. setRootView sets the layout, and initEvent wires
 * the pager using the bound view fields.
 */
package com.nn.smartpark.ui.activity.guide;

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
        // Window features must be requested before setContentView, so these lines come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_nav);
    }

    @Override
    protected void initEvent() {
        NavFragmentAdapter adapter = new NavFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // The adapter is set first so the indicator is attached to a pager that already holds its
        // pages.
        dotIndicator.setViewPager(viewpager);
    }

    @Override
    protected void initData() {

    }
}
