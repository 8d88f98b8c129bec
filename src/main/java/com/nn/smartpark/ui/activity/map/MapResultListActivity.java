/*
 * Lists nearby parking on two tabbed pages whose fragments come from MapResultListFragmentAdapter.
 * The adapter is built from the position, area and source flag passed as intent extras, and the
 * toolbar serves as the action bar with an up arrow.
 */
package com.nn.smartpark.ui.activity.map;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.MapResultListFragmentAdapter;
import com.nn.smartpark.app.base.BaseActivity;

public class MapResultListActivity extends BaseActivity {
    static final String TAG = MapResultListActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.appbar)
    AppBarLayout appbar;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private double lat;
    private double lng;
    private String area;
    private boolean isBaidu;

    private MapResultListFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_map_result_list);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("附近停车场");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            lat = bun.getDouble("lat");
            lng = bun.getDouble("lng");
            // The "type" extra holds a boolean source flag, not an int.
            isBaidu = bun.getBoolean("type");
            area = bun.getString("area");
        }

        // Without extras the adapter gets 0, 0, null and false.
        adapter = new MapResultListFragmentAdapter(getSupportFragmentManager(), lat, lng, area, isBaidu);
        tabs.setTabMode(TabLayout.MODE_FIXED);

        // Tab order depends on isBaidu: true puts the Baidu map tab first, and false puts the
        // other tab first.
        if (!isBaidu) {
            tabs.addTab(tabs.newTab().setText("轻松停车"));
        }
        tabs.addTab(tabs.newTab().setText("百度地图"));

        if (isBaidu) {
            tabs.addTab(tabs.newTab().setText("轻松停车"));
        }
        viewPager.setAdapter(adapter);
        // Ties tab selection to the pager's current page.
        tabs.setupWithViewPager(viewPager);


    }

    @Override
    protected void initData() {

    }
}
