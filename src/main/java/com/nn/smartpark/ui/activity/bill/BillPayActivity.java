/*
 * Shows a bill's summary from the intent extras and pays it through the WeChat SDK when the pay
 * button is tapped. The outcome comes back as a WxPayResultEvent on EventBus, so the screen
 * registers in initEvent and unregisters in onDestroy. A success toasts, tells other screens
 * through PaySuccessEvent and closes, while a failure leaves the screen open so the user can tap
 * pay again.
 */
package com.nn.smartpark.ui.activity.bill;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.PaySuccessEvent;
import com.nn.smartpark.event.WxPayResultEvent;
import com.nn.smartpark.helper.wechat.pay.Constants;
import com.nn.smartpark.model.bean.enums.BillType;
import com.nn.smartpark.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.UUID;

/**
 * Pays a bill through WeChat. Extras (all Strings): "id" the bill id, "type" its BillType name,
 * "cost" the amount and "plName" the car park. A paid answer posts PaySuccessEvent and closes.
 */
public class BillPayActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tvResult;
    private String billId;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_bill_pay);
    }

    @Override
    protected void initData() {
        // Only the bill id is kept in a field. The other extras are shown once: the type row shows
        // 包月费用 only when the extra equals BillType.MONTHLY's name, and any other or missing value
        // shows 停车费用.
        billId = getIntent().getStringExtra("id");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvResult = (TextView) findViewById(R.id.tv_result);
        ((TextView) findViewById(R.id.tv_park_name)).setText(getIntent().getStringExtra("plName"));
        ((TextView) findViewById(R.id.tv_type)).setText(
                BillType.MONTHLY.toString().equals(getIntent().getStringExtra("type")) ? "包月费用" : "停车费用");
        ((TextView) findViewById(R.id.tv_cost)).setText("￥" + getIntent().getStringExtra("cost"));
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("支付账单");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // While the screen is registered, every WxPayResultEvent posted on EventBus reaches
        // onEventMainThread below.
        EventBus.getDefault().register(this);
        ((Button) findViewById(R.id.btn_pay)).setOnClickListener(v -> payByWechat());
    }

    /**
     * Sends a WeChat pay request for the bill, signed with MD5 over the sorted parameters and
     * the API key.
     */
    private void payByWechat() {
        // The API object is created and registered with the app id on every tap, so each request
        // goes out with a fresh instance.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        // The bill id extra is passed as the prepay id.
        req.prepayId = billId;
        // A random UUID without its four hyphens gives a 32-character hex nonce.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // WeChat expects seconds, so 12345678 ms becomes "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        // The parameters are joined in alphabetical key order with the API key appended last, then
        // the MD5 hex is upper-cased.
        req.sign = CommonUtils.MD5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package="
                + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp + "&key=" + Constants.API_KEY).toUpperCase();
        // This text stays until a result event replaces it, or the screen closes on success.
        tvResult.setText("支付中…");
        api.sendReq(req);
    }

    /**
     * EventBus calls this on the main thread because of its name, so the views can be changed here
     * directly.
     */
    public void onEventMainThread(WxPayResultEvent event) {
        if (event.isSuccess()) {
            ToastUtil.showShort(_mApplication, "支付成功！");
            // The event is posted before finish so that listening screens can refresh while this
            // one closes.
            EventBus.getDefault().post(new PaySuccessEvent());
            finish();
        } else {
            tvResult.setText("未支付");
            ToastUtil.showShort(_mApplication, "支付未完成！");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
