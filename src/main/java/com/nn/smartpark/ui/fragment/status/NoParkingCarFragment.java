/*
 * Shows the bill of a car that has left the lot and lets the user pay it. update shows the paid or
 * the unpaid panel by status, fills in the times, lot name and cost, and keeps an unpaid record in
 * currentItem. The pay button's listener, set in initEvent, reads that field to open
 * BillPayActivity.
 */
package com.nn.smartpark.ui.fragment.status;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseFragment;
import com.nn.smartpark.model.api.vo.ParkInfoVO;
import com.nn.smartpark.ui.activity.bill.BillPayActivity;
import com.nn.smartpark.utils.YoTimeUtil;

/**
 * 描    述：停车状态 - 车辆已离场，显示账单信息
 */
public class NoParkingCarFragment extends BaseFragment {
    static final String TAG = NoParkingCarFragment.class.getSimpleName();

    @Bind(R.id.ll_unpaid)
    LinearLayout llUnpaid;
    @Bind(R.id.ll_paid)
    LinearLayout llPaid;
    @Bind(R.id.tv_monthly)
    TextView tvParkLot;
    @Bind(R.id.tv_time_enter)
    TextView tvTimeEnter;
    @Bind(R.id.tv_time_exit)
    TextView tvTimeExit;
    @Bind(R.id.ll_time_exit)
    LinearLayout llTimeExit;
    @Bind(R.id.tv_time_space)
    TextView tvTimeSpace;
    @Bind(R.id.tv_price_info)
    TextView tvPriceInfo;
    @Bind(R.id.ll_price_info)
    LinearLayout llPriceInfo;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.btn_pay)
    Button btnPay;
    //当前一笔未支付的消息
    private ParkInfoVO currentItem;

    public static NoParkingCarFragment newInstance() {
        NoParkingCarFragment fragment = new NoParkingCarFragment();
        return fragment;
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_no_parking;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // A tap before any unpaid record arrives does nothing, because update sets currentItem
        // only when the status is 2.
        btnPay.setOnClickListener(v -> {
            if (currentItem != null) {
                Intent intent = new Intent(_activity, BillPayActivity.class);
                // Passes the bill id, a fixed NORMAL type, the cost converted to a string, and the
                // lot name as extras.
                intent.putExtra("id", currentItem.getBillId());
                intent.putExtra("type", "NORMAL");
                intent.putExtra("cost", String.valueOf(currentItem.getCost()));
                intent.putExtra("plName", currentItem.getParkingLotName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void update(ParkInfoVO parkInfo) {
        //未支付时显示支付按钮并记下这一笔
        if (parkInfo.getStatus() == 2) {
            // Status 2 means unpaid: show the pay button and the unpaid panel, and hide the paid
            // one.
            btnPay.setVisibility(View.VISIBLE);
            llPaid.setVisibility(View.GONE);
            llUnpaid.setVisibility(View.VISIBLE);
            currentItem = parkInfo;
        } else if (parkInfo.getStatus() == 3) {
            // Status 3 means paid: hide the button and the unpaid panel. Any other status leaves
            // all three views as they were.
            btnPay.setVisibility(View.GONE);
            llPaid.setVisibility(View.VISIBLE);
            llUnpaid.setVisibility(View.GONE);
        }
        // These fields are filled for every status. parkInfo must not be null, because getStatus
        // is called on it first.
        tvTimeEnter.setText(YoTimeUtil.getDetailDay(parkInfo.getEntryTime()));
        tvTimeExit.setText(YoTimeUtil.getDetailDay(parkInfo.getExitTime()));
        tvTimeSpace.setText(YoTimeUtil.getDiffTime(parkInfo.getDuration()));
        tvParkLot.setText(parkInfo.getParkingLotName());
        tvPriceInfo.setText(parkInfo.getCost());
    }
}
