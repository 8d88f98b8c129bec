/*
 * Binds a licence plate to the logged-in user. A province is picked from a popup grid, the typed
 * plate and an SMS code are validated, and the combined plate is sent to the server. The SMS
 * request and a 60-second countdown on the code button run side by side, and a failed request
 * stops the countdown early. On a successful bind, the plate is added to the application's car
 * list and saved to preferences, and events announce the change. The "from" intent extra decides
 * whether leaving the screen also opens MainActivity.
 */
package com.nn.smartpark.ui.activity.car;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.ChoosePlatProvinceAdapter;
import com.nn.smartpark.app.AppConfig;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.BindCarEvent;
import com.nn.smartpark.event.CloseAddPayEvent;
import com.nn.smartpark.event.UserInfoChangeEvent;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.StringUtils;
import com.nn.smartpark.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class BindCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Values of the "from" extra. TYPE_ADD_PAY makes back, home and a successful bind go to
     * MainActivity.
     */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_ADD_PAY = 1;
    static final String TAG = BindCarActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.ev_plat_no)
    EditText evPlatNo;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.btn_verify_code)
    Button btnVerifyCode;
    @Bind(R.id.btn_bind)
    Button btnBind;
    private PopupWindow popupWindow;
    private GridView popupLayoutGv;
    private String strProvince;
    private ChoosePlatProvinceAdapter meCarPlateListAdapter;
    private TextView tvPlateSlected;
    private String platNo;//车牌
    private String validCode;//验证码
    /**
     * Province label plus the upper-cased plate. It is set in the bind branch and read later by
     * processBind, so it must stay unchanged until the result arrives.
     */
    private String newPlate;
    private int currentType = TYPE_MAIN;//当前是哪个界面进来，支付车费弹出界面，还是我的界面

    //倒计时
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds, so 42,700 ms left shows "42".
            btnVerifyCode.setText(millisUntilFinished / 1000 + "");

        }

        @Override
        public void onFinish() {
            // This only runs when the full 60 seconds pass; a failed SMS request cancels the timer
            // and calls initFinishTimer itself.
            initFinishTimer();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_bind_car);
    }

    @Override
    protected void initEvent() {
        // Toolbar(android 自带actionbar)的替代代码
        toolbar.setTitle("新增车辆");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnVerifyCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without extras, currentType stays TYPE_MAIN.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            currentType = bun.getInt("from", TYPE_MAIN);
            if (currentType == TYPE_ADD_PAY) {
                //关闭添加车牌支付弹窗界面
                EventBus.getDefault().post(new CloseAddPayEvent());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province://选择车牌省份对话框
                showPopwindow(v);
                break;
            case R.id.btn_verify_code: //发送验证码
                // Only the typed part is checked here; the province label is not part of platNo.
                platNo = evPlatNo.getText().toString();
                if (!StringUtils.IsPlateNo(platNo)) {
                    ToastUtil.showShort(_mApplication, "车牌号不正确！");
                    return;
                }

                // 发送验证码
                _rxNetAdd(_bind(_apiManager.getService().sendBindSmsCode
                        (_mApplication.getLoginUser().getMobile())).subscribe(result -> {
                    if (result.getStatus() != RESTResult.SUCCESS) {
                        LogUtil.e(TAG, "发送验证码--返回异常！");
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                        // Cancelling before restoring the button stops later ticks from
                        // overwriting the resend label.
                        timer.cancel();
                        initFinishTimer();
                    } else {
                        ToastUtil.showShort(_mApplication, "发送成功,请稍等...");
                    }
                }, throwable -> {
                    LogUtil.e(TAG, "发送验证码--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    timer.cancel();
                    initFinishTimer();
                }));
                //开始计时
                initStartTimer();
                break;
            case R.id.btn_bind://绑定车牌
                //车牌
                platNo = evPlatNo.getText().toString();
                if (!StringUtils.IsPlateNo(platNo)) {
                    ToastUtil.showShort(_mApplication, "车牌号不正确！");
                    return;
                }
                //验证码
                validCode = etVerifyCode.getText().toString();
                if (!StringUtils.IsVerifyCode4(validCode)) {
                    ToastUtil.showShort(_mApplication, "请输入四位验证码");
                    return;
                }
                //绑定车牌
                _showProgressDialog();
                strProvince = tvProvince.getText().toString();
                // For example, province label "P" and input "ab123" give "PAB123".
                newPlate = strProvince + platNo.toUpperCase();
                _rxNetAdd(_bind(_apiManager.getService().bindCar(newPlate, validCode)).subscribe(result -> processBind(result), throwable -> {
                    _hideProgressDialog();
                    LogUtil.e(TAG, "绑定车辆--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                }));
                break;
        }
    }

    final void processBind(RESTResult<String> stringRESTResult) {
        if (stringRESTResult.getStatus() == RESTResult.SUCCESS) {
            // The size check runs before the add, so only a user's first plate becomes the current
            // car, stored under KEY_SELECTED_CAR and announced with UserInfoChangeEvent.
            List<String> cars = _mApplication.getUserCars();
            if (cars.size() == 0) {
                _mApplication.setCurrentCar(newPlate);
                _spfApp.saveData("KEY_SELECTED_CAR", newPlate);
                EventBus.getDefault().post(new UserInfoChangeEvent(newPlate));
            }
            // The plate is appended to the list from getUserCars, handed back through setUserCars,
            // and persisted as JSON under "car".
            cars.add(newPlate);
            _mApplication.setUserCars(cars);
            _spfUser.saveData("car", _gson.toJson(cars));

            _hideProgressDialog();
            EventBus.getDefault().post(new BindCarEvent(cars));//车辆列表更新的广播
            // Coming from the add-pay flow, MainActivity is opened before this screen closes;
            // otherwise the screen just closes.
            if (currentType == TYPE_ADD_PAY) {
                _goActivity(MainActivity.class);
                finish();
            } else {
                finish();
            }
        } else {
            LogUtil.e(TAG, "绑定车辆---返回异常！", stringRESTResult);
            _processReturnFailure(stringRESTResult);
            _hideProgressDialog();

        }
    }


    /**
     * 倒计时完成后初始化
     */
    private void initFinishTimer() {
        btnVerifyCode.setText("重新发送");
        btnVerifyCode.setClickable(true);
        btnVerifyCode.setBackgroundResource(R.drawable.button_login_yzm_selector);
    }

    /**
     * 点击倒计时前初始化
     */
    private void initStartTimer() {
        btnVerifyCode.setClickable(false);
        btnVerifyCode.setBackgroundResource(R.drawable.btn_unclick);
        timer.start();
    }

    /**
     * PopWindow for area_id choicer
     */
    private void showPopwindow(View parent) {
        // The popup, grid and adapter are built once and reused, so the label-derived selection
        // applies only at first opening; later selections come from onItemClick.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.pop_car_plate, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvPlateSlected = (TextView) view.findViewById(R.id.pop_car_plate_slected_tv);
            popupLayoutGv = (GridView) view.findViewById(R.id.popupLayout_gv);
            meCarPlateListAdapter = new ChoosePlatProvinceAdapter(this);
            strProvince = tvProvince.getText().toString();
            // A label that is not in the map yields -1, which is passed on as the selection.
            int p = getKeyByValue(AppConfig.getProvinceMap(), strProvince);
            meCarPlateListAdapter.setSelection(p);
            tvPlateSlected.setText(strProvince);
        }

        popupLayoutGv.setAdapter(meCarPlateListAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because older PopupWindow versions only dismiss on outside
        // touch or back when one is present.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops the popup below the province label, shifted 20 dp to the left.
        popupWindow.showAsDropDown(parent, -DensityUtil.dip2px(_mApplication, 20), 0);
        popupWindow.setOnDismissListener(() -> {
        });
        popupLayoutGv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These four grid positions are ignored and leave the popup open.
        if (position == 0 || position == 1 || position == 7 || position == 8) {
            return;
        }
        meCarPlateListAdapter.setSelection(position);
        meCarPlateListAdapter.notifyDataSetChanged();
        // The grid position is used directly as the province map key, so the map's keys must match
        // the grid's order.
        tvPlateSlected.setText(AppConfig.getProvinceMap().get(position));
        tvProvince.setText(AppConfig.getProvinceMap().get(position));
        popupWindow.dismiss();
    }

    /**
     * 通过省份名称获取对应id
     *
     * @param map   省份地址列表
     * @param value 省份名称
     * @return 省份id
     */
    private Integer getKeyByValue(Map<Integer, String> map, String value) {
        // Every entry is scanned. If several keys share the value, the last one met in iteration
        // order wins; a null or unmatched value returns -1.
        Integer r = -1;
        Set<Integer> set = map.keySet();
        if (value != null) {
            for (Integer s : set) {
                if (value.equals(map.get(s))) {
                    r = s;
                }
            }
        }
        return r;
    }

    // 当actionbar中的home按钮被单击后的回调函数
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no item reaches the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (currentType == TYPE_ADD_PAY) {
                    _goActivity(MainActivity.class);
                }
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same routing as the toolbar home button, so both exits from the add-pay flow land on
        // MainActivity.
        if (currentType == TYPE_ADD_PAY) {
            _goActivity(MainActivity.class);
        }
        super.onBackPressed();
    }

}
