/*
 * Status screen for when there is no car: it supplies only its layout and leaves data and event
 * setup empty.
 */
package com.nn.smartpark.ui.fragment.status;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseFragment;

/**
 * 描    述：停车状态 - 不存在车辆信息
 */
public class NoCarFragment extends BaseFragment {
    static final String TAG = NoCarFragment.class.getSimpleName();

    /**
     * Factory with no arguments; it returns a new fragment on each call.
     */
    public static NoCarFragment newInstance() {
        NoCarFragment fragment = new NoCarFragment();
        return fragment;
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_no_car;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
