/*
 * Runs the second step of SMS-code login. It shows the mobile number passed in the intent, counts
 * down before a code can be re-requested, and enables login only once four characters are typed.
 * The code button calls sendLoginSmsCode and the login button calls login; both go through _bind
 * and _rxNetAdd and report back in the subscribe callbacks. processLogin stores the returned user
 * in the application and shared preferences, posts a UserInfoChangeEvent, and routes to
 * MePayAddActivity or MainActivity. Back navigation reopens LoginActivity with the same number.
 */
package com.nn.smartpark.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.UserInfoChangeEvent;
import com.nn.smartpark.model.api.vo.HttpResponseStatus;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.api.vo.UserVO;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.pay.MePayAddActivity;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.StringUtils;
import com.nn.smartpark.utils.ToastUtil;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

public class LoginValidateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginValidateActivity.class.getSimpleName();

    private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";
    public static final int REQUEST_CODE_INIT = 0;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    //手机号
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    //验证码
    @Bind(R.id.login_yzm_et)
    EditText loginYzmEt;
    //获取验证码的按钮
    @Bind(R.id.login_hqyzm_btn)
    TextView loginHqyzmBtn;
    //登录按钮
    @Bind(R.id.login_btn)
    TextView loginBtn;
    private String mobile;

    private final int requestCode = REQUEST_CODE_INIT;

    //验证码倒计时
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Ticks every 1000 ms over 60000 ms, and integer division shows whole seconds left, e.g.
        // 45300 ms displays 45.
        @Override
        public void onTick(long millisUntilFinished) {
            loginHqyzmBtn.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            // After the full minute the button reads as a resend prompt and becomes clickable
            // again; initFinishTimer is also used to end the countdown early when sending fails.
            initFinishTimer();
        }
    };

    private void initFinishTimer() {
        loginHqyzmBtn.setText("重新发送");
        loginHqyzmBtn.setClickable(true);
    }

    /**
     * The button is disabled before the timer starts so taps can't launch another request while
     * the countdown runs.
     */
    private void initStartTimer() {
        loginHqyzmBtn.setClickable(false);
        timer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_login_validcode);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("登录验证");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The number comes only from the intent extra. The countdown starts right away, so the
        // code button stays disabled for the first 60 seconds even though no request is sent from
        // this screen.
        mobile = getIntent().getStringExtra("mobile");
        tvMobile.setText(mobile);
        loginHqyzmBtn.setOnClickListener(this);
        initStartTimer();
        loginBtn.setOnClickListener(this);

        loginYzmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is re-evaluated on every edit, so deleting a character after reaching four
                // disables login again.
                watchValidateLength(s.length());
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Only a length of exactly four enables the button and swaps its background; 3 or 5 characters
     * both leave it disabled. onClick still checks the format with IsVerifyCode4.
     */
    private void watchValidateLength(int length) {
        if (length == 4) {
            loginBtn.setClickable(true);
            loginBtn.setBackgroundResource(R.drawable.btn_orange_n);
        } else {
            loginBtn.setClickable(false);
            loginBtn.setBackgroundResource(R.drawable.btn_orange_un);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_hqyzm_btn:
                // These checks run before any request, so an invalid number or no network returns
                // without touching the countdown.
                if (!StringUtils.IsMobileNum(mobile)) {
                    ToastUtil.showShort(_mApplication, "手机号不正确");
                    return;
                }
                if (!NetUtil.checkNet(_mApplication)) {
                    ToastUtil.showShort(_mApplication, R.string.no_net);
                    return;
                }
                // The request is subscribed first and the countdown is started right after it. A
                // non-success status or an error both cancel the timer and restore the button, so
                // the user can retry at once.
                _rxNetAdd(_bind(_apiManager.getService().sendLoginSmsCode(mobile))
                        .subscribe(o -> {
                                    RESTResult restResult = o;
                                    if (restResult.getStatus() == RESTResult.SUCCESS) {
                                        ToastUtil.showShort(_mApplication, "发送成功,请稍等...");
                                    } else {
                                        _processReturnFailure(restResult);
                                        LogUtil.e(TAG, "发送验证码--返回异常！");
                                        timer.cancel();
                                        initFinishTimer();
                                    }
                                },
                                throwable -> {
                                    LogUtil.e(TAG, "发送验证码--异常！");
                                    ToastUtil.showShort(_mApplication, R.string.server_error);
                                    timer.cancel();
                                    initFinishTimer();
                                }));
                initStartTimer();
                break;

            case R.id.login_btn://登录核心请求
                String validCode;
                if (!StringUtils.IsMobileNum(mobile)) {
                    ToastUtil.showShort(_mApplication, "手机号不正确");
                    return;
                }

                validCode = loginYzmEt.getText().toString();
                if (!StringUtils.IsVerifyCode4(validCode)) {
                    ToastUtil.showShort(_mApplication, "请输入四位验证码");
                    return;
                }

                // The dialog stays up until processLogin or the error handler hides it.
                _showProgressDialog();

                //清空之前的用户信息
                _spfUser.clearDatas();

                // Stored and in-memory user data are wiped before the request, so a failed login
                // leaves the user logged out rather than signed in to the previous account.
                _mApplication.clearDatas();

                //获取友盟设备号
                String umengDevieToken = _spfApp.getData("umeng_device_token");
                // The push device token is read from app preferences first and fetched from
                // UmengRegistrar only when empty. It is cached only if non-empty, so an empty
                // token may still be sent to login.
                if (TextUtils.isEmpty(umengDevieToken)) {
                    umengDevieToken = UmengRegistrar.getRegistrationId(this);
                    if (StringUtils.isNotEmpty(umengDevieToken)) {
                        _spfApp.saveData("umeng_device_token", umengDevieToken);
                    }
                }

                _rxNetAdd(_bind(_apiManager.getService().login(mobile, validCode, umengDevieToken))
                        .subscribe(o -> processLogin(o),
                                throwable -> {
                                    // On a request error the login flag is also cleared and the
                                    // dialog hidden.
                                    LogUtil.e(TAG, "登录--异常！");
                                    clearLoginInfo();
                                    ToastUtil.showShort(_mApplication, R.string.server_error);
                                    _hideProgressDialog();
                                }
                        ));
                break;

        }
    }

    /**
     * Success needs both a SUCCESS status and non-null data. Otherwise a valid-code error gets its
     * own message and returns early, and any other failure logs the result and shows the server
     * error. The dialog is hidden on each path.
     */
    final void processLogin(RESTResult<UserVO> userVORESTResult) {
        UserVO userVO = userVORESTResult.getData();

        if (userVORESTResult.getStatus() == RESTResult.SUCCESS && userVO != null) {
            //重设用户信息
            _mApplication.setUser(userVO);
            //重设sp缓存信息
            _spfUser.saveData("mobile", mobile);
            _spfUser.saveData("pay", userVO.getDefaultPaymentMode());
            _spfUser.saveLongData("id", userVO.getId());
            _spfUser.saveData("car", _gson.toJson(userVO.getUserCars()));
            // With no cars the placeholder text becomes the selected car; otherwise the first car
            // in the list is chosen. That value then goes to preferences, the application and the
            // UserInfoChangeEvent.
            String currentCar = "无车辆";
            if (userVO.getUserCars().size() > 0) {
                currentCar = userVO.getUserCars().get(0);
            }
            _spfApp.saveData("KEY_SELECTED_CAR", currentCar);
            //重设当前车辆
            _mApplication.setCurrentCar(currentCar);
            //刷新车牌号
            EventBus.getDefault().post(new UserInfoChangeEvent(currentCar));
            _spfApp.saveBooleanData("islogin", true);
            // An empty default payment mode sends the user to MePayAddActivity with flag "1"
            // instead of MainActivity; both branches finish this screen.
            if (TextUtils.isEmpty(userVO.getDefaultPaymentMode())) {
                goAddPay("1");
            } else {
                _goActivity(MainActivity.class);
                finish();
            }
            ToastUtil.showShort(_mApplication, "登录成功！");
        } else {
            if (HttpResponseStatus.ERROR_VALID_CODE.equals(userVORESTResult.getCode())) {
                ToastUtil.showShort(_mApplication, "验证码错误！");
                _hideProgressDialog();
                return;
            }
            LogUtil.e(TAG, "登录--返回异常", userVORESTResult);
            ToastUtil.showShort(_mApplication, R.string.server_error);
        }
        _hideProgressDialog();
    }

    /**
     * Called only from the login error handler, it resets the in-memory user to an empty UserVO
     * and sets islogin to false.
     */
    private void clearLoginInfo() {
        _mApplication.setUser(new UserVO());
        _spfApp.saveBooleanData("islogin", false);
    }

    private void goAddPay(String flag) {

        Intent intent = new Intent(this, MePayAddActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reopens LoginActivity with the current number before the default back handling finishes
        // this screen; the toolbar up button below does the same.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
