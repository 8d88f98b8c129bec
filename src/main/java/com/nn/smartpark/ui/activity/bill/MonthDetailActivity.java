/*
 * Shows one monthly-card bill fetched by the id taken from the launching intent, and lets the user
 * pay or delete it. setRootView, initEvent and initData override BaseActivity hooks: they set the
 * layout, wire the toolbar and the empty layout, then read the id and start the request. The empty
 * layout shows loading, a network error or a server error, with tap-to-retry, until
 * processBillDetail hides it and fills the views from the returned BillDetailVO. That stored item
 * feeds both the pay button, which opens BillPayActivity, and the delete menu action, which
 * confirms, calls the delete service and returns the id to the caller.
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

/**
 * 用于展示 月租车账单详情 内容，包括入场时间，出场时间，出场位置，离场时间等信息。
 */
public class MonthDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MonthDetailActivity.class.getSimpleName();
    // 其他界面传入的账单 id
    private String billId;
    /**
     * Null until a successful response arrives; the pay handler and deleteConfirm read the bill's
     * type, cost, name and status from it.
     */
    private BillDetailVO item;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rl_toolbar_down)
    RelativeLayout rlToolbarDown;
    @Bind(R.id.tv_monthly)
    TextView tvParkLot;
    @Bind(R.id.tv_loc)
    TextView tvLoc;
    @Bind(R.id.tv_bill_no)
    TextView tvBillNo;
    @Bind(R.id.tv_time_enter)
    TextView tvTimeEnter     ;    //入场时间
    @Bind(R.id.tv_time_exit)
    TextView tvTimeExit      ;    //出场时间
    @Bind(R.id.tv_time_space)
    TextView tvTimeSpace     ;    //停车时长
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.btn_pay)
    Button tvBtn;
    @Bind(R.id.ll_smart_park)
    LinearLayout llBottom;
    @Bind(R.id.yo_empty_layout)
    YoEmptyLayout yoEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive PaySuccessEvent; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to an activity that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_month_detail);
    }

    @Override
    protected void initEvent() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvBtn.setOnClickListener(this);

        // Starts in the loading state. A tap retries only while an error is shown, so taps during
        // loading do nothing.
        yoEmptyLayout.showLoding();
        yoEmptyLayout.setOnClickListener(v -> {
            if (yoEmptyLayout.isErrorStatus()) {
                yoEmptyLayout.errorShowLoading();
                getBillDetail();    // 重新获取数据
            }
        });
    }

    @Override
    protected void initData() {
        // The extra may be absent; getBillDetail then shows a server error without sending a
        // request.
        billId = getIntent().getStringExtra("id");
        getBillDetail();    // 获取数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Only the pay button is registered with this listener. The bill's type and cost
                // are passed as strings, taken from the last loaded item.
                Intent intent = new Intent(this, BillPayActivity.class);
                intent.putExtra("id", billId);
                intent.putExtra("type", item.getType().toString());
                intent.putExtra("cost", String.valueOf(item.getCost()));
                intent.putExtra("plName", item.getParkingLotName());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // EventBus Subscriber --> 支付成功
    public void onEventMainThread(PaySuccessEvent event) {
        // The event's contents are not read. The pay bar is hidden, and the toolbar and the strip
        // below it switch to light_blue, replacing the app_Accent colour set for unpaid bills.
        llBottom.setVisibility(View.GONE);
        // toolbar 改变颜色
        final int color = getResources().getColor(R.color.light_blue);
        toolbar.setBackgroundColor(color);
        rlToolbarDown.setBackgroundColor(color);
    }
    //获取 账单详情
    private void getBillDetail() {
        if (TextUtils.isEmpty(billId)) {
            // Posted so the state change runs from the view's message queue rather than inside the
            // current call.
            yoEmptyLayout.post(yoEmptyLayout::showServerError);
            return;
        }

        // With no network, the net-error state is shown and no request is sent; tapping the layout
        // retries.
        if (!NetUtil.checkNet(_mApplication)) {
            yoEmptyLayout.post(yoEmptyLayout::showNetError);
            return;
        }

        // The subscription is kept in _subscriptions. Success goes to processBillDetail. A thrown
        // error logs, toasts and shows the server-error state, which a tap can retry.
        _subscriptions.add(_bind(_apiManager.getService()
                .getBillDetailByBillId(billId))
                .map(result -> result)
                .subscribe(result -> processBillDetail(result), throwable -> {
                    LogUtil.e(TAG, "获取账单详情--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    yoEmptyLayout.showServerError();
                }));
    }

    final void processBillDetail(RESTResult<BillDetailVO> result) {
        if (result.getStatus() == RESTResult.SUCCESS) {
            yoEmptyLayout.setVisibility(View.GONE);
            item = result.getData();

            //普通账单显示停车时长，其它账单按天数显示
            if (BillType.NORMAL.equals(item.getType())) {
                tvTimeSpace.setText(YoTimeUtil.getDiffTime(item.getExitTime() - item.getEntryTime()));
            } else {
                // Adding one second lets an exit stamped just before a day boundary count that
                // day, and integer division truncates. For example, entry 0 and exit 86,399,000 ms
                // give 86,400,000 / 86,400,000 = 1 day, whereas without the extra second the
                // result would be 0.
                long days = (item.getExitTime() + 1000 - item.getEntryTime()) / 1000 / 60 / 60 / 24;
                tvTimeSpace.setText(days + "天");
            }

            // The label is fixed rather than taken from the bill.
            tvParkLot.setText("月卡");
            long enterTime = item.getEntryTime();
            long exitTime = item.getExitTime();

            // Whether the exit time is off-year alone decides the format, so both times use the
            // year-bearing format or both use the detailed format.
            if (YoTimeUtil.isOffYear(exitTime)) {
                tvTimeEnter.setText(YoTimeUtil.getYearDay(enterTime));
                tvTimeExit.setText(YoTimeUtil.getYearDay(exitTime));
            } else {
                tvTimeEnter.setText(YoTimeUtil.getDetailDay(enterTime));
                tvTimeExit.setText(YoTimeUtil.getDetailDay(exitTime));
            }
            tvPrice.setText(String.valueOf(item.getCost()));

            tvLoc.setText(item.getParkingLotName());
            tvBillNo.setText(item.getBillId());
            // Only UNPAID shows the pay bar and paints the toolbar and strip in app_Accent; PAID
            // and COLLECTED hide the bar.
            switch (item.getStatus()) {
                case PAID:
                    // 已支付
                    llBottom.setVisibility(View.GONE);
                    break;
                case UNPAID:
                    // 未支付
                    llBottom.setVisibility(View.VISIBLE);
                    final int color = getResources().getColor(R.color.app_Accent);
                    toolbar.setBackgroundColor(color);
                    rlToolbarDown.setBackgroundColor(color);
                    break;
                case COLLECTED:
                    // 已结算
                    llBottom.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A non-success status leaves the empty layout visible in the server-error state, so a
            // tap retries, and the result goes to _processReturnFailure.
            yoEmptyLayout.showServerError();
            _processReturnFailure(result);
            LogUtil.e(TAG, "获取账单详情--返回异常！" + result);
        }
    }

    // 单击删除 按钮，弹出弹出框，警示用户
    private void deleteConfirm() {
        // Nothing can be deleted until the bill has loaded; only unpaid bills reach the confirm
        // dialog.
        if (item == null) {
            return;
        }
        // Paid or collected bills are refused with a toast and never reach the dialog.
        if (item.getStatus().equals(BillStatus.PAID) || item.getStatus().equals(BillStatus.COLLECTED)) {
            ToastUtil.showShort(_mApplication, "支付过的月卡账单不可删除!");
            return;
        }
        // The dialog cannot be dismissed by touching outside it; OK runs doConfirm and then closes
        // it.
        new YoDialog.Builder(this).cancelableOut(false)
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .setContent("确定删除该消息吗？")
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        doConfirm();
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                }).show();
    }


    // 删除的处理方法, 返回状态码 0-1,1为成功，完成则返回
    private void doConfirm() {
        // The progress dialog is hidden again in the success, failure-status and error branches.
        _showProgressDialog();
        _rxNetAdd(_bind(_apiManager.getService()
                .deleteMonthlyPayment(billId))
                .subscribe(result -> {
                    if (result.getStatus() == RESTResult.SUCCESS) {
                        // 账单删除成功，并且返回 参数，给上一个界面
                        ToastUtil.showShort(_mApplication, "删除成功");

                        // Returns the deleted bill's id with RESULT_OK before finishing.
                        Intent intent = new Intent();
                        intent.putExtra("id", billId);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        LogUtil.e(TAG, "删除账单--返回异常！");
                        _processReturnFailure(result);
                    }
                    _hideProgressDialog();

                }, throwable -> {
                    LogUtil.e(TAG, "删除账单--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    _hideProgressDialog();
                }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bill_detail, menu);
        // Returning true makes the inflated delete menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The delete item goes through the confirmation; every item is still passed to super,
        // which handles the others, such as Home/Up.
        switch (id) {
            case R.id.action_delete:
                deleteConfirm();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
