/*
 * Shows one parking bill fetched by the id in the launching intent, and lets the user pay it or
 * delete it. initData reads the id, getBillDetail checks the id and the network and then requests
 * the bill, and processBillDetail fills the views and stores the bill in item, which the pay
 * button and the delete menu read later. A PaySuccessEvent from EventBus updates the screen
 * without a reload. Deleting goes from the menu through the status rules to a confirm dialog and
 * then doConfirm, which returns RESULT_DELETE with the id and closes the screen.
 */
package com.nn.smartpark.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.Constants;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.PaySuccessEvent;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.bean.enums.BillStatus;
import com.nn.smartpark.model.bean.enums.BillType;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;
import com.nn.smartpark.utils.YoTimeUtil;

import de.greenrobot.event.EventBus;
import rx.functions.Func1;

/**
 * 账单详情
 */

public class BillDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the LogUtil error lines written on failed loads and deletes.
     */
    private static final String TAG = BillDetailActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_month)
    TextView tvMonthly;
    @Bind(R.id.rl_toolbar_down)
    RelativeLayout rlToolbarDown;
    @Bind(R.id.tv_loc)
    TextView tvLoc;
    @Bind(R.id.tv_bill_no)
    TextView tvBillNo;
    @Bind(R.id.tv_time_enter)
    TextView tvTimeEnter;
    @Bind(R.id.tv_time_exit)
    TextView tvTimeExit;
    @Bind(R.id.tv_time_space)
    TextView tvTimeSpace;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_enter_tip)
    TextView tvEnterTip;
    @Bind(R.id.tv_exit_tip)
    TextView tvExitTip;
    @Bind(R.id.btn_pay)
    Button tvBtn;
    @Bind(R.id.ll_smart_park)
    LinearLayout llBottom;
    @Bind(R.id.yo_empty_layout)
    YoEmptyLayout yoEmptyLayout;
    @Bind(R.id.tv_plateNo)
    TextView tvPlateNo;
    @Bind(R.id.ll_plateNo)
    LinearLayout llPlateNo;


    /**
     * Comes from the intent extra "billId"; if it is null or empty, no request is made and the
     * error overlay is shown.
     */
    private String billId;
    /**
     * Stays null until a successful response arrives in processBillDetail; the delete menu checks
     * for null, and onClick reads it directly.
     */
    private BillDetailVO item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes onEventMainThread receive PaySuccessEvent; the matching unregister in
        // onDestroy keeps the bus from holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void _processInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_bill_detail);
    }

    @Override
    protected void initEvent() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvBtn.setOnClickListener(this);
        // The overlay shows loading until getBillDetail or processBillDetail replaces it with an
        // error or hides it.
        yoEmptyLayout.showLoding();
        // Taps retry only in the error state, so tapping while a request is loading does not start
        // a second one.
        yoEmptyLayout.setOnClickListener(v -> {
            if (yoEmptyLayout.isErrorStatus()) {
                yoEmptyLayout.errorShowLoading();
                getBillDetail();
            }
        });
    }

    @Override
    protected void initData() {
        // The key "billId" must match what the launching screen puts in its intent.
        billId = getIntent().getStringExtra("billId");
        getBillDetail();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                Intent intent = new Intent(BillDetailActivity.this, BillPayActivity.class);
                // The pay screen receives the type and cost as strings, for example a cost of 12.5
                // sent as "12.5"; this needs item to be loaded.
                intent.putExtra("id", billId);
                intent.putExtra("type", item.getType().toString());
                intent.putExtra("cost", String.valueOf(item.getCost()));
                intent.putExtra("plName", item.getParkingLotName());
                startActivity(intent);
                break;
        }
    }

    /**
     * 支付成功后更新界面
     */
    public void onEventMainThread(PaySuccessEvent event) {
        // After a payment the bar is hidden and the header turns light blue, but item keeps its
        // old status until the bill is loaded again.
        llBottom.setVisibility(View.GONE);
        int color = getResources().getColor(R.color.light_blue);
        rlToolbarDown.setBackgroundColor(color);

    }

    private void getBillDetail() {

        if (TextUtils.isEmpty(billId)) {
            // post queues the call on the view's message queue instead of running it now.
            yoEmptyLayout.post(yoEmptyLayout::showServerError);
            return;
        }

        // When there is no network, no request goes out and the net error state allows a retry by
        // tap.
        if (!NetUtil.checkNet(_mApplication)) {
            yoEmptyLayout.post(yoEmptyLayout::showNetError);
            return;
        }

        _subscriptions.add(
                _bind(_apiManager.getService().getBillDetailByBillId(billId))
                        .map(new Func1<RESTResult<BillDetailVO>, RESTResult<BillDetailVO>>() {
                            @Override
                            public RESTResult<BillDetailVO> call(RESTResult<BillDetailVO> billsVORESTResult) {
                                return billsVORESTResult;
                            }
                        })
                        .subscribe(
                                result -> processBillDetail(result),
                                throwable -> {
                                    //异常
                                    LogUtil.e(TAG, "获取账单详情--异常！");
                                    // The server error state also makes the overlay tappable,
                                    // which calls getBillDetail again.
                                    ToastUtil.showShort(_mApplication, R.string.server_error);
                                    yoEmptyLayout.showServerError();

                                }
                        )
        );
    }


    final void processBillDetail(RESTResult<BillDetailVO> result) {
        // Any status other than SUCCESS goes to the else branch, which shows the error overlay.
        if (result.getStatus() == RESTResult.SUCCESS) {
            yoEmptyLayout.setVisibility(View.GONE);
            // Normal bills show the exit minus entry time in milliseconds through getDiffTime;
            // other bills show whole days with integer division after adding one second, so an
            // entry at 0 and an exit at 86,399,000 give (86,400,000)/86,400,000 = 1 day instead of
            // 0.
            item = result.getData();
            //设置持续时间
            if (BillType.NORMAL.equals(item.getType())) {
                //普通账单
                tvTimeSpace.setText(YoTimeUtil.getDiffTime(item.getExitTime() - item.getEntryTime()));
            } else {
                //其他账单按天数显示
                tvTimeSpace.setText((item.getExitTime() + 1000 - item.getEntryTime()) / 1000 / 60 / 60 / 24 + "天");
            }

            //设置入场时间-出场时间
            long enterTime = item.getEntryTime();
            long exitTime = item.getExitTime();
            // A months value above zero marks a monthly card bill; a null or zero value is handled
            // as a normal bill.
            if (item.getMonths() != null && item.getMonths() > 0) {
                //详情为月卡账单
                tvMonthly.setText("月卡账单");
                llPlateNo.setVisibility(View.GONE);
                tvEnterTip.setText(R.string.time_start);
                tvExitTip.setText(R.string.time_end);
                // Only the exit time decides the format, so the start and end dates always share
                // one format.
                if (YoTimeUtil.isOffYear(exitTime)) {
                    tvTimeEnter.setText(YoTimeUtil.getYearDay(enterTime));
                    tvTimeExit.setText(YoTimeUtil.getYearDay(exitTime));
                } else {
                    tvTimeEnter.setText(YoTimeUtil.getDetailDay(enterTime));
                    tvTimeExit.setText(YoTimeUtil.getDetailDay(exitTime));
                }
            } else {
                //详情为非月卡账单
                tvMonthly.setText("普通账单");
                // The plate row appears only for normal bills, since monthly card bills hide it in
                // the branch above.
                llPlateNo.setVisibility(View.VISIBLE);
                tvPlateNo.setText(item.getPlateNo());
                tvEnterTip.setText(R.string.time_enter);
                tvExitTip.setText(R.string.time_exit);
                if (YoTimeUtil.isOffYear(exitTime)) {
                    tvTimeEnter.setText(YoTimeUtil.getYearDay(enterTime));
                    tvTimeExit.setText(YoTimeUtil.getYearDay(exitTime));
                } else {
                    // Normal bills that fail isOffYear use getMsgTime, whereas monthly card bills
                    // use getDetailDay.
                    tvTimeEnter.setText(YoTimeUtil.getMsgTime(enterTime));
                    tvTimeExit.setText(YoTimeUtil.getMsgTime(exitTime));
                }
            }
            //设置订单金额
            tvPrice.setText(String.valueOf(item.getCost()));

            //设置停车场名称
            tvLoc.setText(item.getParkingLotName());
            //编号
            tvBillNo.setText(item.getBillId());

            //设置订单状态
            switch (item.getStatus()) {
                // Paid bills hide the pay bar and keep the header colour from the layout.
                case PAID:
                    //支付成功
                    llBottom.setVisibility(View.GONE);
                    break;
                // Only unpaid bills show the pay bar and set the header to the accent colour.
                case UNPAID:
                    //待支付
                    llBottom.setVisibility(View.VISIBLE);
                    int color = getResources().getColor(R.color.app_Accent);
                    rlToolbarDown.setBackgroundColor(color);
                    break;
                // Collected bills hide the pay bar just as paid bills do.
                case COLLECTED:
                    llBottom.setVisibility(View.GONE);
                    break;
            }
        } else {
            //返回异常
            yoEmptyLayout.showServerError();
            // The overlay is set to its error state first, and the base class then handles the
            // failed result.
            _processReturnFailure(result);
            LogUtil.e(TAG, "获取账单详情--返回异常！" + result);
        }
    }


    /**
     * 删除确认
     */
    private void deleteConfirm() {

        // The dialog cannot be closed by a tap outside it; the positive button starts the delete
        // before closing.
        new YoDialog.Builder(BillDetailActivity.this)
                .cancelableOut(false)
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .setContent("确定删除该消息吗？")
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        //点击确定
                        doConfirm();
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    private void doConfirm() {

        // The progress dialog is hidden on all three outcomes: success, a failed status and an
        // error.
        _showProgressDialog();
        _rxNetAdd(_bind(_apiManager.getService().deleteBill(billId)).subscribe(
                result -> {
                    if (result.getStatus() == RESTResult.SUCCESS) {
                        ToastUtil.showShort(_mApplication, "删除成功");
                        Intent intent = new Intent();
                        intent.putExtra("id", billId); // 回传已删除账单的id
                        // The launching screen receives RESULT_DELETE together with the deleted
                        // bill's id under "id".
                        setResult(Constants.RESULT_DELETE, intent);
                        finish();

                    } else {
                        //返回异常
                        LogUtil.e(TAG, "删除账单--返回异常！");
                        _processReturnFailure(result);
                    }
                    _hideProgressDialog();
                },
                throwable -> {
                    //异常
                    LogUtil.e(TAG, "删除账单--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    _hideProgressDialog();
                }));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bill_detail, menu);
        // Returning true makes the inflated menu, with its delete action, appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Delete is refused for paid or collected monthly card bills and for unpaid normal
            // bills; every other case, such as a paid normal bill or an unpaid monthly card bill,
            // reaches the confirm dialog.
            case R.id.action_delete:
                // Nothing can be deleted until the bill has loaded.
                if (this.item == null) {
                    // Returning false here skips the super call while no bill is loaded.
                    return false;
                }
                //月卡已经支付或已收款时不可删除
                if ((this.item.getStatus().equals(BillStatus.PAID) || this.item.getStatus().equals(BillStatus.COLLECTED))
                        && this.item.getMonths() != null && this.item.getMonths() > 0) {
                    ToastUtil.showShort(_mApplication, "支付过的月卡账单不可删除!");
                    return false;
                    //未支付过的普通账单提示删除限制
                } else if (this.item.getStatus().equals(BillStatus.UNPAID)
                        && (this.item.getMonths() == null || this.item.getMonths() <= 0)) {
                    ToastUtil.showShort(_mApplication, "未支付过的普通账单不可删除!");
                    return false;
                }
                //确定删除
                deleteConfirm();
                // After the dialog is shown, control falls through to the super call, as it does
                // for every other item.
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy so that no more events reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
