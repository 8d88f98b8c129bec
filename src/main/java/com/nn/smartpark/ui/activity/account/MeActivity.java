/*
 * Account screen for the logged-in user: it shows the user's phone number with the middle digits
 * masked and offers rows to change the phone, open payments, check for an app update through
 * Umeng, send feedback, and log out. One click listener serves all five rows and dispatches on the
 * view id. The phone number comes from the application's login user when data is loaded, and is
 * shown again when ModifyPhoneActivity returns a new number for REQ_MODIFY_PHONE. Logging out
 * clears the stored login state and hands control to MainActivity with a logout type.
 */
package com.nn.smartpark.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.bill.ModifyPhoneActivity;
import com.nn.smartpark.ui.activity.pay.MePayActivity;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.AppUtil;
import com.nn.smartpark.utils.ToastUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

public class MeActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = MeActivity.class.getSimpleName();

    /**
     * The fields are package-visible because the generated MeActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.toolbar)
    Toolbar          toolbar;
    @Bind(R.id.tv_phone)
    TextView         tvPhone;
    @Bind(R.id.rl_modify_phone)
    RelativeLayout   rlModifyPhone;
    @Bind(R.id.rl_pay)
    RelativeLayout   rlPay;
    @Bind(R.id.btn_login_out)
    Button           tvBtn;
    @Bind(R.id.rl_update)
    RelativeLayout   rlUpdate;
    @Bind(R.id.rl_fb)
    RelativeLayout   rlFb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_me);

    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("我的账户");
        setSupportActionBar(toolbar);
        // The toolbar must already be set as the support action bar on the line above, or
        // getSupportActionBar would have nothing to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rlModifyPhone.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        rlFb.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The login user's mobile must be non-null, since handlerStrPhone calls length on it.
        String strPhone = _mApplication.getLoginUser().getMobile();
        strPhone = handlerStrPhone(strPhone);
        tvPhone.setText(strPhone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAccountData();
    }

    private void getAccountData() {

    }

    // Masks digits 4-7 of the phone number with '*'
    @NonNull
    private String handlerStrPhone(String strPhone) {
        // Only strings longer than 7 characters are changed, and indices 3 through 6 are
        // overwritten. For example, "13812345678" becomes "138****5678". A 7-character or shorter
        // value is returned unchanged.
        if (strPhone.length() > 7) {
            char[] strs = strPhone.toCharArray();
            for (int i = 3; i < 7; i++) {
                strs[i] = '*';
            }
            strPhone = new String(strs);
        }
        return strPhone;
    }

    /**
     * Request code for the phone-change screen, matched again in onActivityResult.
     */
    public final int REQ_MODIFY_PHONE = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_phone:
                Intent intent = new Intent(this, ModifyPhoneActivity.class);
                startActivityForResult(intent, REQ_MODIFY_PHONE);
                break;
            case R.id.rl_pay:
                _goActivity(MePayActivity.class);
                break;
            case R.id.rl_update:
                // The progress dialog is hidden only inside the update callback, and only when
                // this screen is still on top.
                _showProgressDialog();
                // The listener is registered before forceUpdate is called, so the check's result
                // is delivered to it.
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        // A response that arrives while another activity is in front is ignored.
                        // Statuses other than 0, 1 and 3 show no message.
                        if (AppUtil.getTopActivity(_mApplication).equals(MeActivity.class.getName())) {
                            _hideProgressDialog();
                            switch (updateStatus) {
                                case 0: // has update
                                    UmengUpdateAgent.showUpdateDialog(_mApplication, updateInfo);
                                    break;
                                case 1: // has no update
                                    ToastUtil.showShort(_mApplication, "您的App已经是最新版了!");
                                    break;
                                case 3: // time out
                                    ToastUtil.showShort(_mApplication, "请求超时,请检查网络");
                                    break;
                            }
                        }
                    }
                });
                UmengUpdateAgent.forceUpdate(this);
                break;

            case R.id.rl_fb:
                FeedbackAgent agent = new FeedbackAgent(this);
                // Existing feedback user info is reused when present, so only the "phone" contact
                // entry is overwritten and other contact entries are kept.
                UserInfo info = agent.getUserInfo();
                if (info == null) {
                    info = new UserInfo();
                }
                Map<String, String> contact = info.getContact();
                if (contact == null) {
                    contact = new HashMap<>();
                }
                // The contact's phone is the login user's full, unmasked mobile number.
                contact.put("phone", _mApplication.getLoginUser().getMobile());
                info.setContact(contact);
                agent.setUserInfo(info);

                agent.setWelcomeInfo(getResources().getString(R.string.feedback_welcome_tip));
                agent.startFeedbackActivity();
                break;

            case R.id.btn_login_out:
                loginOut();
                break;
        }
    }

    private void loginOut() {
        // The button roles are swapped: the negative slot carries the OK label and performs the
        // logout, while the positive slot carries Cancel and only closes the dialog.
        new YoDialog.Builder(this)
                .setContent("确定退出登录吗？")
                .setNegativeText(android.R.string.ok)
                .setPositiveText(android.R.string.cancel)
                .cancelableOut(false)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        //取消不退出
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        //确认退出时
                        dialog.cancel();
                        _showProgressDialog();
                        //点击确定清空数据
                        _spfApp.saveBooleanData("islogin", false);
                        _spfApp.saveData("KEY_SELECTED_CAR", "无车辆");
                        _spfUser.clearDatas();
                        // The progress dialog is shown and hidden on the same thread around
                        // synchronous preference writes, so it is visible only briefly.
                        _hideProgressDialog();
                        Intent intent = new Intent(MeActivity.this, MainActivity.class);
                        // MainActivity receives TYPE_LOGOUT in the "type" extra, telling it that
                        // the user has just logged out.
                        intent.putExtra("type", MainActivity.TYPE_LOGOUT);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null data intent from the phone-change screen must carry a "phone" extra, because
        // handlerStrPhone calls length on it.
        if (requestCode == REQ_MODIFY_PHONE && resultCode == Activity.RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            phone = handlerStrPhone(phone);
            tvPhone.setText(phone);
        }
    }
}
