/*
 * Receives the result of a WeChat payment. onCreate hands its intent to the WeChat API, which
 * calls back onResp. onResp posts a WxPayResultEvent on the default EventBus that says whether
 * errCode equals the success code.
 */
package com.nn.smartpark.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nn.smartpark.event.WxPayResultEvent;
import com.nn.smartpark.helper.wechat.pay.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付回调activity: posts the payment's result as a WxPayResultEvent and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(getIntent(), this);
        // The activity shows nothing of its own and only forwards the result, so it closes right
        // after handleIntent.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than the success code posts false.
        EventBus.getDefault().post(new WxPayResultEvent(resp.errCode == Constants.PAY_RESULT_CODE_SUCCESS));
    }
}
