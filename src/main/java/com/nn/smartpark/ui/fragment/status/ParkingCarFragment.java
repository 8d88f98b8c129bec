/*
 * Shows the state of a car that is still parked: entry time, elapsed time, lot name and cost.
 * update uses isMonthly to choose between a monthly label and the rlParking block, then fills the
 * text views from the ParkInfoVO.
 */
package com.nn.smartpark.ui.fragment.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseFragment;
import com.nn.smartpark.model.api.vo.ParkInfoVO;
import com.nn.smartpark.utils.YoTimeUtil;

/**
 * 描    述：停车状态 - 显示车辆信息
 */
public class ParkingCarFragment extends BaseFragment {
    static final String TAG = ParkingCarFragment.class.getSimpleName();

    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.rl_parking)
    RelativeLayout rlParking;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.img_line)
    ImageView imgLine;
    @Bind(R.id.tv_park_lot)
    TextView tvParkLot;
    @Bind(R.id.tv_time_enter)
    TextView tvTimeEnter;
    @Bind(R.id.tv_time_space)
    TextView tvTimeSpace;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.tv_monthly)
    TextView tvMonthly;

    /**
     * Returns a new fragment on each call; no arguments bundle is set.
     */
    public static ParkingCarFragment newInstance() {
        ParkingCarFragment fragment = new ParkingCarFragment();
        return fragment;
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_parking;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void update(ParkInfoVO parkInfo) {
        // Monthly parking hides rlParking and shows only the monthly label; otherwise the reverse,
        // so exactly one of the two is visible.
        if(parkInfo.isMonthly()){
            tvMonthly.setVisibility(View.VISIBLE);

            rlParking.setVisibility(View.GONE);
        }else{
            tvMonthly.setVisibility(View.GONE);

            rlParking.setVisibility(View.VISIBLE);
        }

        // These fields are set in both branches. The elapsed time comes from getDuration through
        // YoTimeUtil.getDiffTime, not from the entry time.
        tvTimeEnter.setText(YoTimeUtil.getDetailDay(parkInfo.getEntryTime()));
        tvTimeSpace.setText(YoTimeUtil.getDiffTime(parkInfo.getDuration()));
        tvParkLot.setText(parkInfo.getParkingLotName());
        tvPrice.setText(parkInfo.getCost());
    }
}
