/*
 * Shows the trip handed over by the navigation SDK: the start and end names and the straight-line
 * distance between the two points. Nothing is computed beyond that one distance.
 */
package com.nn.smartpark.ui.activity.map;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BaiduNaviManager;
import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;

/**
 * Guidance from the start to the end of the trip that the navigation SDK hands over in the
 * intent's extras. Back ends the guidance.
 */
public class BNavigatorActivity extends BaseActivity {

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_navigator);
    }

    @Override
    protected void initData() {
        // The coordinates and names are read with the SDK's own keys, the same ones the SDK uses
        // when it starts this screen.
        Bundle trip = getIntent().getExtras();
        LatLng start = new LatLng(trip.getDouble(BaiduNaviManager.START_LAT), trip.getDouble(BaiduNaviManager.START_LNG));
        LatLng end = new LatLng(trip.getDouble(BaiduNaviManager.END_LAT), trip.getDouble(BaiduNaviManager.END_LNG));
        // A trip without a start name is labelled 我的位置. The distance is cast to int, so 1234.8 m
        // reads as 1234米.
        String startName = trip.getString(BaiduNaviManager.START_NAME);
        ((TextView) findViewById(R.id.tv_start)).setText("起点：" + (startName == null ? "我的位置" : startName));
        ((TextView) findViewById(R.id.tv_end)).setText("终点：" + trip.getString(BaiduNaviManager.END_NAME));
        ((TextView) findViewById(R.id.tv_distance)).setText("直线距离约" + (int) DistanceUtil.getDistance(start, end) + "米");
    }

    @Override
    protected void initEvent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("导航");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
