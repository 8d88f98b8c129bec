/*
 * Login screen where the user enters a mobile number and requests an SMS code. initEvent fills the
 * field from the intent or the current login user, then adds the click and text listeners. The
 * text watcher turns the next button on only at 11 characters. On click, the number is checked and
 * the network tested before the send-code call. A successful reply opens LoginValidateActivity
 * with the number and closes this screen.
 */
package com.nn.smartpark.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.StringUtils;
import com.nn.smartpark.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";

    public static final int REQUEST_CODE_INIT = 0;

    /**
     * Always REQUEST_CODE_INIT, because the field is final and never reassigned.
     */
    private final int requestCode = REQUEST_CODE_INIT;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.login_tel_et) EditText loginTelEt;
    @Bind(R.id.btn_next) TextView btnNext;
    @Bind(R.id.img_btn_clear) ImageView imgBtnClear;

    /**
     * Starts empty and is rewritten from the intent, the login user, a clear click or the text
     * field before sending.
     */
    private String mobile = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_login_mobile);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("用户登录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A "mobile" extra takes priority over the stored login user's number.
        if(getIntent().hasExtra("mobile")){
            mobile = getIntent().getStringExtra("mobile");
        }else{
            mobile = _mApplication.getLoginUser().getMobile();
        }
        loginTelEt.setText(mobile);
        // Puts the cursor after the last digit.
        loginTelEt.setSelection(mobile.length());

        btnNext.setOnClickListener(this);
        imgBtnClear.setOnClickListener(this);

        // Runs after setOnClickListener, which on Android makes a view clickable again; called
        // earlier, its disabled state for a short number would be undone.
        watchMobileLength(loginTelEt.getText().toString().length()); // 初始化时更新一次按钮状态

        loginTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button on every edit, including the clear button's setText("").
                watchMobileLength(s.length());
            }
        });
    }

    /**
     * Only an exact length of 11 enables the button: 10 or 12 characters leave it unclickable with
     * the disabled background.
     */
    private void watchMobileLength(int length){
        if (length == 11){
            btnNext.setClickable(true);
            btnNext.setBackgroundResource(R.drawable.btn_orange_n);
        } else{
            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.btn_orange_un);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_btn_clear:
                // Clearing the text fires the watcher, so the button is disabled again.
                loginTelEt.setText("");
                mobile = "";
                break;
            case R.id.btn_next:
                mobile = loginTelEt.getText().toString();
                // Length alone is not enough, so the number's format is checked again before any
                // request.
                if(!StringUtils.IsMobileNum(mobile)) {
                    ToastUtil.showShort(_mApplication,"手机号不正确");
                    return;
                }

                if(!NetUtil.checkNet(_mApplication)){
                    ToastUtil.showShort(_mApplication,R.string.no_net);
                    return;
                }

                // The dialog is hidden on success, on a failure status and on error, so every
                // outcome closes it.
                _showProgressDialog();

                // The request is passed through _bind and handed to _rxNetAdd; the reply arrives
                // in one of the two lambdas below.
                _rxNetAdd(
                        _bind(_apiManager.getService().sendLoginSmsCode(mobile))
                                .subscribe(
                                        o -> {
                                            RESTResult stringRESTResult = o;
                                            // A reply whose status differs from RESTResult.SUCCESS
                                            // goes to the shared failure handler and leaves the
                                            // user on this screen.
                                            if(stringRESTResult.getStatus() != RESTResult.SUCCESS){
                                                _processReturnFailure(stringRESTResult);
                                                LogUtil.e(TAG,"发送验证码--返回异常！");
                                            }else{
                                                Intent intent = new Intent(LoginActivity.this,LoginValidateActivity.class);
                                                // The next screen reads the number under the same
                                                // "mobile" key that initEvent reads.
                                                intent.putExtra("mobile",mobile); //传手机号过去
                                                startActivity(intent);
                                                // finish closes this screen, so going back from
                                                // validation does not return here.
                                                finish();
                                                ToastUtil.showShort(_mApplication,"发送成功,请稍等...");
                                            }
                                            _hideProgressDialog();
                                        },
                                        t -> {
                                            // Network or parsing errors end here with a generic
                                            // server-error toast.
                                            LogUtil.e(TAG, "发送验证码--异常！");
                                            ToastUtil.showShort(_mApplication,R.string.server_error);
                                            _hideProgressDialog();
                                        }
                                )
                );


                break;
        }
    }
}
