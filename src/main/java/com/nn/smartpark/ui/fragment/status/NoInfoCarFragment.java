/*
 * Status screen for a car with no information: it supplies only the fragment_no_info layout and
 * does no data loading or event wiring.
 */
package com.nn.smartpark.ui.fragment.status;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseFragment;

/**
 * 描    述：停车状态 - 不存在车辆信息
 */
public class NoInfoCarFragment extends BaseFragment {
    static final String TAG = NoInfoCarFragment.class.getSimpleName();

    /**
     * Creates a new instance on each call, with no arguments set.
     */
    public static NoInfoCarFragment newInstance() {
        NoInfoCarFragment fragment = new NoInfoCarFragment();
        return fragment;
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_no_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
