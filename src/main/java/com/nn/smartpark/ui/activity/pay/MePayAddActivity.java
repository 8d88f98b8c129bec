/*
 * Lets the user sign an Alipay automatic-payment agreement or skip that step, and handles the
 * outcome carried in the launching intent. With the agreement box ticked, submit asks the server
 * to add the payment method. The returned sign number goes to bindNo, which builds and MD5-signs
 * the agreement request and hands the gateway URL to MePaySignActivity. onResume reads the
 * is_success and in_type query values of the intent's data URI, stored by initData, to choose the
 * next screen. EventBus ties this screen to others: it posts ClosePaySignEvent on success and
 * finishes itself on CloseAddPayEvent.
 */
package com.nn.smartpark.ui.activity.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.CloseAddPayEvent;
import com.nn.smartpark.event.ClosePaySignEvent;
import com.nn.smartpark.helper.alipay.alipay.AlipayConfig;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.bean.enums.PaymentType;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.car.BindCarActivity;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 代扣签约
 */
public class MePayAddActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = MePayAddActivity.class.getSimpleName();
    private final static int CONNECTION_TIMEOUT = 10000;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.pay_agreement_cb)
    CheckBox payAgreementCb;
    @Bind(R.id.pay_agreement)
    TextView payAgreement;
    @Bind(R.id.btn_over)
    Button btnOver;
    /**
     * Set in initData from the launching intent; when it is null, onResume does nothing beyond the
     * base call.
     */
    private Uri data;
    /**
     * "0" makes bindNo use the in_type=2 return address; any other value, null included, uses
     * in_type=1.
     */
    private String flag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives CloseAddPayEvent only
        // while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Hides the progress dialog that the skip button shows just before finish.
        _hideProgressDialog();
    }


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_pay_add);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.bill_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnSubmit.setOnClickListener(this);
        payAgreement.setOnClickListener(this);
        btnOver.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        //接收传值
        Intent intent = getIntent();
        data = intent.getData();
        flag = intent.getStringExtra("flag");
    }

    /**
     * 事件
     */
    public void onEvent(CloseAddPayEvent event) {
        // Any screen posting CloseAddPayEvent closes this one.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, not only the first, whenever the screen was launched
        // with a data URI.
        if (data != null) {
            LogUtil.i(TAG, "data---" + data);
            String type = data.getQueryParameter("in_type");
            LogUtil.i(TAG, "type---" + type);
            String is_success = data.getQueryParameter("is_success");
            LogUtil.i(TAG, "is_success---" + is_success);

            // Only the exact value "T" counts as success; a missing parameter or any other value
            // shows the failure toast.
            if ("T".equals(is_success)) {
                EventBus.getDefault().post(new ClosePaySignEvent());
                ToastUtil.showShort(_mApplication, R.string.sign_success);
                // On success with no in_type, the screen shows the toast and stays open.
                if (!TextUtils.isEmpty(type)) {
                    if ("1".equals(type)) {
                        // For in_type "1", a user whose current car is empty or equals the "无车辆"
                        // text is sent to bind a car, tagged as coming from the add-payment flow;
                        // anyone else goes to the main screen.
                        if (_mApplication.getCurrentCar().equals("无车辆") || TextUtils.isEmpty(_mApplication.getCurrentCar())) {
                            Intent intent = new Intent(this, BindCarActivity.class);
                            intent.putExtra("from", BindCarActivity.TYPE_ADD_PAY);
                            startActivity(intent);
                            finish();
                        } else {
                            _goActivity(MainActivity.class);
                            finish();
                        }

                    } else {
                        // Any other in_type, such as "2" from the flag "0" route, opens
                        // MePayActivity.
                        Intent intent = new Intent(this, MePayActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                ToastUtil.showShort(_mApplication, R.string.sign_failed);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_agreement:
                // 查看协议
                _goActivity(PayAgreementActivity.class);
                break;
            case R.id.btn_over:
                // 跳过
                _showProgressDialog();
                _goActivity(MainActivity.class);
                finish();
                break;
            case R.id.btn_submit:
                // 提交
                if (!payAgreementCb.isChecked()) {
                    ToastUtil.showShort(_mApplication, "请同意服务协议");
                } else {
                    // On success, the reply's message field carries the external sign number that
                    // bindNo puts into the agreement request.
                    _rxNetAdd(_bind(_apiManager.getService().addPayment("818", PaymentType.alipay.toString(),"true"))
                            .subscribe(result -> {
                                        if (result.getStatus() == RESTResult.SUCCESS) {
                                            String external_sign_no = result.getMessage();
                                            bindNo(external_sign_no);
                                        } else {
                                            _processReturnFailure(result);
                                            LogUtil.e(TAG, "新增支付方法--返回异常！", result);
                                        }
                                    },
                                    throwable -> {
                                        LogUtil.e(TAG, "新增支付方法--异常！");
                                        ToastUtil.showShort(_mApplication, R.string.server_error);
                                    }));
                }

                break;
            default:
                break;
        }
    }

    /**
     * 跳转支付宝绑定
     */
    private void bindNo(String external_sign_no) {
        String return_url;
        // The chosen in_type is written into the return address, and onResume later reads it back
        // from the data URI.
        if ("0".equals(flag)) {
            return_url = "http://app.lotservice.example/webs/open_smart_park.html?in_type=2";
        } else {
            return_url = "http://app.lotservice.example/webs/open_smart_park.html?in_type=1";
        }
        String agrementInfo = AlipayConfig.getPageAgreementInfo(external_sign_no, return_url);
        // The MD5 is taken over the agreement string followed by the key text; it is appended
        // together with sign_type=MD5 so the gateway can verify the request.
        String sign = CommonUtils.MD5(agrementInfo + "YOUR_ALIPAY_MD5_KEY");
        //签约信息（外部商户标识）
        String grement = agrementInfo + "&sign=" + sign + "&sign_type=MD5";
        String urlScheme = null;
        try {
            // If getUrlScheme throws UnsupportedEncodingException, the exception is only printed,
            // urlScheme stays null, and that null is what goes into the url extra.
            urlScheme = AlipayConfig.getUrlScheme("https://mapi.alipay.com/gateway.do?" + grement);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = urlScheme;
        // MePaySignActivity receives the gateway address under the "url" extra, and this screen is
        // not finished here.
        Intent intent = new Intent(this, MePaySignActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
