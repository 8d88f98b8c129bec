/*
 * Lets a signed-in user replace their phone number after confirming it with an SMS code, reusing
 * the login layout with the submit button relabelled. The send-code button checks the number,
 * requests an SMS and starts a 60-second countdown that disables the button. A failed send cancels
 * the countdown and re-enables the button at once. The submit button checks the number and a
 * four-digit code, shows a progress dialog, caches the push device token and calls `modifyMobile`.
 * `processModify` then stores the new number locally and returns it to the caller.
 */
package com.nn.smartpark.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.StringUtils;
import com.nn.smartpark.utils.ToastUtil;
import com.umeng.message.UmengRegistrar;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ModifyPhoneActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.login_tel_et)
    EditText loginTelEt;
    @Bind(R.id.login_yzm_et)
    EditText loginYzmEt;
    @Bind(R.id.login_hqyzm_btn)
    Button loginHqyzmBtn;
    @Bind(R.id.login_btn)
    Button loginBtn;
    /**
     * Both fields are re-read from the inputs on every click; `processModify` uses whatever
     * `mobile` holds when the response arrives.
     */
    private String           mobile;
    private String           validCode;
    /**
     * 60000 ms in total with a tick every 1000 ms. `onTick` shows whole seconds by integer
     * division, so 45300 ms left shows "45".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            loginHqyzmBtn.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            initFinishTimer();
        }
    };

    /**
     * Restores the button after the countdown ends or a send fails: retry label, clickable again,
     * normal background.
     */
    private void initFinishTimer() {
        loginHqyzmBtn.setText("重新发送");
        loginHqyzmBtn.setClickable(true);
        loginHqyzmBtn.setBackgroundResource(R.drawable.button_login_yzm_selector);
    }

    /**
     * Disables the button before starting the timer, so it cannot be tapped again while the
     * countdown runs.
     */
    private void initStartTimer() {
        loginHqyzmBtn.setClickable(false);
        loginHqyzmBtn.setBackgroundResource(R.drawable.btn_unclick);
        timer.start();
    }

    /**
     * Starts both values as empty strings rather than null, so they are never null before the
     * first click.
     */
    public ModifyPhoneActivity() {
        this.mobile = "";
        this.validCode = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        // Reuses the login screen layout, which is why `initEvent` relabels the submit button.
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("修改手机");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loginHqyzmBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        loginBtn.setText("修改");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_hqyzm_btn:
                mobile = loginTelEt.getText().toString();// 获取手机号
                // An invalid number stops here, before any request is sent or the countdown
                // starts.
                if (!StringUtils.IsMobileNum(mobile)) {
                    ToastUtil.showShort(_mApplication, "手机号不正确");
                    return;
                }

                _rxNetAdd(_bind(_apiManager.getService().sendBindSmsCode(mobile)).subscribe(
                        (result) -> {
                            if (result.getStatus() != RESTResult.SUCCESS) {
                                LogUtil.e(TAG, "发送验证码--返回异常！");
                                _processReturnFailure(result);
                                // Cancels before resetting so a pending `onTick` cannot overwrite
                                // the retry label.
                                timer.cancel();
                                initFinishTimer();
                            } else {
                                ToastUtil.showShort(_mApplication, "发送成功,请稍等...");
                            }
                        }
                        , (throwable) -> {
                            LogUtil.e(TAG, "发送验证码--异常！");
                            ToastUtil.showShort(_mApplication, R.string.server_error);
                            timer.cancel();
                            initFinishTimer();
                        }
                ));

                // Runs right after subscribing, so the countdown starts before the response. The
                // callbacks above undo it on failure.
                initStartTimer();
                break;
            case R.id.login_btn:


                mobile = loginTelEt.getText().toString();
                // Re-validates the number because it may have been edited since the code was sent.
                if (!StringUtils.IsMobileNum(this.mobile)) {
                    ToastUtil.showShort(_mApplication, "手机号不正确");
                    return;
                }
                validCode = loginYzmEt.getText().toString();
                if (!StringUtils.IsVerifyCode4(this.validCode)) {
                    ToastUtil.showShort(_mApplication, "请输入四位验证码");
                    return;
                }

                // Hidden either in `processModify` or in the error callback below, so every path
                // that reaches the request closes it.
                _showProgressDialog();
                String umengDevieToken = _spfApp.getData("umeng_device_token");
                // The token is taken from preferences first. Only when that is empty is it fetched
                // from the push registrar, and it is saved only when the fetched value is
                // non-empty.
                if (TextUtils.isEmpty(umengDevieToken)) {
                    umengDevieToken = UmengRegistrar.getRegistrationId(this);
                    if (StringUtils.isNotEmpty(umengDevieToken)) {
                        _spfApp.saveData("umeng_device_token", umengDevieToken);
                    }
                }

                _rxNetAdd(_bind(_apiManager.getService().modifyMobile(mobile, validCode))
                        .subscribe(
                                (result) -> {
                                    processModify(result);
                                }
                                , (throwable) -> {
                                    LogUtil.e(TAG, "修改手机号--异常！");
                                    ToastUtil.showShort(_mApplication, R.string.server_error);
                                    _hideProgressDialog();
                                }
                        ));
                break;
        }
    }

    /**
     * On success, the new number goes to the application object and the user preferences, then
     * returns as the "phone" extra with `RESULT_OK` before finishing. On failure, the screen stays
     * open for another try.
     */
    final void processModify(RESTResult<String> result) {
        if (result.getStatus() == RESTResult.SUCCESS) {
            _mApplication.setUserPhone(mobile);
            _spfUser.saveData("mobile", mobile);
            Intent intent = new Intent();
            intent.putExtra("phone", mobile);
            setResult(RESULT_OK, intent);
            ToastUtil.showShort(_mApplication, "修改成功！");
            finish();
        } else {
            _processReturnFailure(result);
            LogUtil.e(TAG, "修改手机号--返回异常", result);
        }
        // Runs on both branches, so the dialog closes whether or not the change succeeded.
        _hideProgressDialog();
    }
}
