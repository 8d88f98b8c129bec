/*
 * Shows one message fetched from the server by the ID passed in the starting intent, and lets the
 * user delete it. When the activity starts, initData reads the ID and getMsgDetail requests the
 * message. processMsgData then fills the text rows and makes them visible: plain messages get only
 * their content, while messages that carry a bill also get plate, lot, times, duration, cost and
 * an action button, chosen by message type. handlerTime formats the time rows shared by the to-pay
 * and paid cases. The activity registers with EventBus for its whole lifetime so that a
 * PaySuccessEvent can hide the pay button. The options menu leads to a confirm dialog and then a
 * delete request, whose success is returned to the caller as RESULT_DELETE.
 */
package com.nn.smartpark.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.Constants;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.PaySuccessEvent;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.model.api.vo.MessageVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.bean.enums.BillStatus;
import com.nn.smartpark.model.bean.enums.MessageType;
import com.nn.smartpark.ui.activity.bill.AddMonthActivity;
import com.nn.smartpark.ui.activity.bill.BillPayActivity;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.ToastUtil;
import com.nn.smartpark.utils.YoTimeUtil;

import de.greenrobot.event.EventBus;

public class MsgDetailActivity extends BaseActivity {
    /**
     * Used as the log tag for both request paths.
     */
    final static String TAG = MsgDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)                 Toolbar             toolbar;
    @Bind(R.id.tv_welcome)               TextView            tvWelcome;
    @Bind(R.id.tv_plateNo)              TextView            tvPlateNo;
    @Bind(R.id.tv_monthly)              TextView            tvParkLot;
    @Bind(R.id.tv_time_enter)             TextView            tvTimeEnter;
    @Bind(R.id.tv_time_exit)              TextView            tvTimeExit;
    @Bind(R.id.tv_cost)                 TextView            tvCost;
    @Bind(R.id.tv_end)                  TextView            tvEnd;
    @Bind(R.id.tv_end_time)             TextView            tvEndTime;
    @Bind(R.id.btn_pay)                 Button              tvBtn;
    @Bind(R.id.ll_smart_park)           LinearLayout        llBottom;
    @Bind(R.id.ll_plateNo)              LinearLayout        llPlateNo;
    @Bind(R.id.ll_park_lot)             LinearLayout        llParkLot;
    @Bind(R.id.ll_time_enter)             LinearLayout        llTimeEnter;
    @Bind(R.id.ll_time_exit)              LinearLayout        llTimeExit;
    @Bind(R.id.ll_cost)                 LinearLayout        llCost;
    @Bind(R.id.ll_tip)                  LinearLayout        llTip;
    @Bind(R.id.fl_progress)             FrameLayout         flProgress;
    @Bind(R.id.tv_time_space)           TextView            tvTimeSpace;
    @Bind(R.id.ll_time_space)           LinearLayout        llTimeSpace;


    /**
     * Message ID from the intent extra "id", with 0 when the extra is absent. It is kept because
     * doConfirm sends it to the delete request and returns it to the caller.
     */
    long                id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onEventMainThread receives
        // events only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_msg_detail);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("消息详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        // The long ID is turned into a string by concatenation, because both the detail call and
        // the delete call take a String.
        id = getIntent().getLongExtra("id", 0);
        getMsgDetail(id + "");
    }

    /**
     * 获取消息详情
     */
    private void getMsgDetail(String id){

        // The map step hides the loading frame as soon as a response arrives, before
        // processMsgData runs. This happens whether the status is a success or not. The error
        // callback only logs the failure and shows a toast.
        _rxNetAdd(_bind(_apiManager.getService().getMessageDetail(id))
                .map(result -> {
                    flProgress.setVisibility(View.GONE);
                    return result;
                })
                .subscribe(result -> {
                    processMsgData(result);
                },throwable -> {
                    LogUtil.e(TAG, "请求消息详情--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                }));
    }

    /**
     * 处理数据
     */
    final void processMsgData(RESTResult<MessageVO> result) {
        // Any status other than SUCCESS goes to the else branch. A successful result with null
        // data leaves every row hidden and shows no error.
        if(result.getStatus() == RESTResult.SUCCESS){
            MessageVO mvo = result.getData();
            if( mvo != null){
                BillDetailVO billDetailVO = mvo.getBill();

                // The presence of a bill decides the layout. With a bill, the content replaces the
                // welcome text with no indent. Without a bill, the content gets an eight-space
                // indent.
                if(billDetailVO != null)
                {//非普通消息

                    if(!TextUtils.isEmpty(mvo.getContent()))
                        tvWelcome.setText(mvo.getContent());
                    llTip.setVisibility(View.VISIBLE);

                    if(!TextUtils.isEmpty(billDetailVO.getPlateNo())){
                        tvPlateNo.setText("车牌号：" + billDetailVO.getPlateNo());
                        llPlateNo.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(billDetailVO.getParkingLotName())) {
                        tvParkLot.setText("停车场：" + billDetailVO.getParkingLotName());
                        llParkLot.setVisibility(View.VISIBLE);
                    }

                    //处理时间
                    String enterTime = "未知";    //原始驶入时间
                    String exitTime = "未知";     //原始驶出时间
                    Long timeEn = billDetailVO.getEntryTime(); //临时变量，驶入时间
                    Long timeEx = billDetailVO.getExitTime(); //临时变量，驶出时间
                    //判断是否是包月账单
                    if(billDetailVO.getMonths() == null     || billDetailVO.getMonths() <= 0   )
                    {//普通车账单

                        // An ordinary bill formats each time only when it is non-null; otherwise
                        // the "未知" default stays and is shown as is.
                        if(billDetailVO.getEntryTime() != null) enterTime = YoTimeUtil.getDetailDay(billDetailVO.getEntryTime());
                        if(billDetailVO.getExitTime() != null)  exitTime = YoTimeUtil.getDetailDay(billDetailVO.getExitTime());
                    }
                    else
                    {
                        // For a monthly bill, isOffYear on the exit time selects the format of
                        // both times: getYearDay when it returns true, getDetailDay when it
                        // returns false.
                        if(YoTimeUtil.isOffYear(timeEx))
                        {
                            enterTime = YoTimeUtil.getYearDay(timeEn);
                            exitTime = YoTimeUtil.getYearDay(timeEx);
                        }
                        else
                        {
                            enterTime = YoTimeUtil.getDetailDay(timeEn);
                            exitTime = YoTimeUtil.getDetailDay(timeEx);
                        }
                    }

                    // Only the three message types below change the time rows and the button. Any
                    // other type that carries a bill shows just the content, the tip row, plate,
                    // lot and cost.
                    if(MessageType.BILL_TO_PAY.equals(mvo.getType())){ //原始未支付账单信息

                        handlerTime(billDetailVO ,enterTime ,exitTime);

                        // The pay button is shown only while the bill is UNPAID. For any other
                        // status the bottom bar is hidden, even if an earlier state had made it
                        // visible.
                        if(mvo.getBill().getStatus().equals(BillStatus.UNPAID)){
                            tvBtn.setText("付款");
                            llBottom.setVisibility(View.VISIBLE);
                            // The payment screen receives the bill ID, the bill type as a string,
                            // the cost as a string and the lot name. This activity itself makes no
                            // payment call.
                            tvBtn.setOnClickListener(v -> {
                                Intent intent = new Intent(this, BillPayActivity.class);
                                intent.putExtra("id",billDetailVO.getBillId());
                                intent.putExtra("type",billDetailVO.getType().toString());
                                intent.putExtra("cost",String.valueOf(billDetailVO.getCost()));
                                intent.putExtra("plName",billDetailVO.getParkingLotName());
                                startActivity(intent);
                            });
                        }else{
                            llBottom.setVisibility(View.GONE);
                        }
                    }

                    else if(MessageType.BILL_PAID.equals(mvo.getType())){ //账单支付成功后状态变化

                        handlerTime(billDetailVO ,enterTime ,exitTime);
                        llBottom.setVisibility(View.GONE);
                    } else if (MessageType.MONTHLY_EXPIRE.equals(mvo.getType())) {//包月到期
                        tvTimeEnter.setText("包月开始:" + enterTime);
                        llTimeEnter.setVisibility(View.VISIBLE);
                        tvTimeExit.setText("包月结束:" + exitTime);
                        llTimeExit.setVisibility(View.VISIBLE);
                        tvTimeSpace.setText("包月已到期");
                        llTimeSpace.setVisibility(View.VISIBLE);
                        tvBtn.setText("续租");
                        llBottom.setVisibility(View.VISIBLE);
                        tvBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(this, AddMonthActivity.class);
                            startActivity(intent);
                        });
                    }

                    // The cost row is shown for every bill message whose cost is non-null,
                    // whatever the message type.
                    if(billDetailVO.getCost() != null) {
                        tvCost.setText("￥" + billDetailVO.getCost());
                        llCost.setVisibility(View.VISIBLE);
                    }
                }
                else{//原始普通消息

                    if(!TextUtils.isEmpty(mvo.getContent()))
                        tvWelcome.setText("        " + mvo.getContent());
                }
                // The creation time is shown for both plain and bill messages.
                tvEndTime.setText(( YoTimeUtil.getTime(mvo.getCreateTime())));
            }
        } else {
            // The failed result is logged and then passed to the shared failure handler from the
            // base activity.
            LogUtil.e(TAG, "请求消息详情--返回异常！", result);
            _processReturnFailure(result);
        }
    }

    /**
     * 时间处理
     */
    private void handlerTime(BillDetailVO billDetailVO ,String enterTime ,String exitTime){
        // Uses the same months test as processMsgData, so the labels always match the way the
        // times were formatted there.
        if(billDetailVO.getMonths() == null     || billDetailVO.getMonths() <= 0   )
        {//普通车账单
            tvTimeEnter.setText("驶入时间：" + enterTime);
            llTimeEnter.setVisibility(View.VISIBLE);
            tvTimeExit.setText("驶出时间：" + exitTime);
            llTimeExit.setVisibility(View.VISIBLE);
            // The duration needs both times; the difference is in milliseconds.
            if (billDetailVO.getExitTime() != null && billDetailVO.getEntryTime() != null) {
                tvTimeSpace.setText("停车时间：" + YoTimeUtil.getDiffTime(billDetailVO.getExitTime() - billDetailVO.getEntryTime()));
                llTimeSpace.setVisibility(View.VISIBLE);
            }
        }
        else
        {//包月账单
            // Monthly bills label the rows as start and end instead of entry and exit.
            tvTimeEnter.setText("包月开始：" + enterTime);
            llTimeEnter.setVisibility(View.VISIBLE);
            tvTimeExit.setText("包月结束：" + exitTime);
            llTimeExit.setVisibility(View.VISIBLE);

            //计算时间差
            long time = ((billDetailVO.getExitTime() + 1000) - billDetailVO.getEntryTime()) / 1000 / 60 / 60/24 ;
            // The day count adds 1000 ms to the exit time before integer division by 86,400,000
            // ms. For example, an entry at 0 and an exit at 2,591,999,000 give 2,592,000,000 /
            // 86,400,000 = 30 days, so an end one second before a day boundary counts that whole
            // day.
            tvTimeSpace.setText("包月时长：" + time + "天 ");

            llTimeSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by EventBus on the main thread when a PaySuccessEvent is posted. Hiding the bottom
     * bar here stops the pay button from showing again when the user comes back from the payment
     * screen.
     */
    public void onEventMainThread(PaySuccessEvent event){
        llBottom.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_msg_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item is handled here. The method still returns the superclass result for
        // every item, the delete item included.
        int id = item.getItemId();
         switch (id){
             case R.id.action_delete:
                 deleteConfirm();
                 break;
         }

        return super.onOptionsItemSelected(item);
    }

    private void deleteConfirm(){

        // Touches outside the dialog do not close it. The user must confirm or cancel, and only
        // the positive button goes on to the delete request.
        new YoDialog.Builder(this)
                .cancelableOut(false)
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .setContent("确定删除该消息吗？")
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        // The delete request starts before the dialog is cancelled, and the
                        // progress dialog it shows is independent of this one.
                        doConfirm();
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                }).show();
    }

    private void doConfirm(){
        // The progress dialog is hidden again on all three outcomes: success, a non-success
        // status, and a thrown error.
        _showProgressDialog();
        _rxNetAdd(_bind(_apiManager.getService().deleteMessage(id + ""))
                .subscribe(result -> {
                    if( result.getStatus() == RESTResult.SUCCESS){
                        ToastUtil.showShort(_mApplication, "删除成功");
                        Intent intent = new Intent();
                        intent.putExtra("id",id);
                        // The deleted ID goes back to the caller under RESULT_DELETE, so the
                        // caller can remove the message from its list. After that the activity
                        // finishes.
                        setResult(Constants.RESULT_DELETE, intent);
                        this.finish();
                    } else {
                        LogUtil.e(TAG, "删除消息--返回异常！");
                        _processReturnFailure(result);
                    }
                    _hideProgressDialog();
                }, throwable -> {
                    LogUtil.e(TAG, "删除消息--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    _hideProgressDialog();
                }));

    }
}
