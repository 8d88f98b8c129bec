/*
 * Lets the user book a visitor's parking slot. It loads the bookable car parks into a spinner and
 * collects a plate number, a visitor name, a start time and a checkbox flag, then posts them as an
 * appointment. The plate is a province prefix picked from a popup grid plus typed characters. The
 * car park list fetched in getPlatLot is kept in parkLots, and its key order is reused at submit
 * time to turn the spinner position back into an id. The start time is picked in two steps, a date
 * dialog and then a time dialog, each checked against the moment captured in initEvent. It ends up
 * only as the text of tvBeginTime, which processSubmit reads from the toolbar menu's submit
 * button.
 */
package com.nn.smartpark.ui.activity.order;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.ChoosePlatProvinceAdapter;
import com.nn.smartpark.app.AppConfig;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.ParklotVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.StringUtils;
import com.nn.smartpark.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddAppointmentActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = AddAppointmentActivity.class.getSimpleName();
    private static final int REQ_CHOOSE = 1;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.spinner_plat_lot)
    AppCompatSpinner spinnerPlatLot;
    @Bind(R.id.tv_tip_plat_no)
    TextView tvTipPlatNo;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.ev_plat_no)
    EditText evPlatNo;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.rl_begin_time)
    RelativeLayout rlBeginTime;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.yo_empty_layout)
    YoEmptyLayout yoEmptyLayout;

    /**
     * The now fields are a snapshot taken once in initEvent, and every past-time check compares
     * against it, so it does not advance while the screen stays open. nowMonthOfYear is zero-based
     * like Calendar.MONTH, but beginMonth is stored one-based, which is why later code subtracts 1
     * from it.
     */
    private int nowYear, nowMonthOfYear, nowDay, nowHour, nowMin, beginYear, beginMonth, beginDay, beginHour, beginMin;

    private PopupWindow popupWindow;
    private GridView popupLayoutGv;
    private ChoosePlatProvinceAdapter meCarPlateListAdapter;
    private String strProvince;
    private TextView tvPlateSlected;
    /**
     * Maps car park id to name and is filled by getPlatLot; it is null until the first successful
     * load. Its values feed the spinner and its keySet is indexed by spinner position at submit,
     * which lines up because an unmodified HashMap iterates its keys and values in the same order.
     */
    private Map<Long, String> parkLots;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_add_order);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.add_order);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvProvince.setOnClickListener(this);
        rlBeginTime.setOnClickListener(this);
        // Tapping the empty layout retries only while it shows an error state; it switches the
        // layout to loading and reruns the whole fetch.
        yoEmptyLayout.setOnClickListener(view -> {
            if (yoEmptyLayout.isErrorStatus()) {
                yoEmptyLayout.errorShowLoading();
                initData();
            }
        });
// 实例化当前日期
        Calendar c = Calendar.getInstance();
        nowYear = c.get(Calendar.YEAR);
        nowMonthOfYear = c.get(Calendar.MONTH);
        nowDay = c.get(Calendar.DAY_OF_MONTH);
        nowHour = c.get(Calendar.HOUR_OF_DAY);
        nowMin = c.get(Calendar.MINUTE);
        {// 设置开始时间
            // Prefills the start time with the current minute, so submitting without opening the
            // pickers books for now.
            String text = getDateStr(nowYear, nowMonthOfYear, nowDay, nowHour, nowMin);
            tvBeginTime.setText(text);
        }

    }

    @Override
    protected void initData() {
        getPlatLot();

    }

    /**
     * 获取停车场列表
     */
    private void getPlatLot() {
        if (!NetUtil.checkNet(_mApplication)) {
            // Without a network connection no request is made, and the network error view is shown
            // through post.
            yoEmptyLayout.post(yoEmptyLayout::showNetError);
        } else {
            _subscriptions.add(_bind(_apiManager.getService().getAppointmentParkLot()).subscribe(
                    result -> {
                        if (result.getStatus() == RESTResult.SUCCESS) {
                            List<ParklotVO> items = result.getList();
                            // A fresh map replaces any earlier one on each reload, and items
                            // sharing an id collapse to one entry, with the last one winning.
                            parkLots = new HashMap<>();
                            for (ParklotVO item : items) {
                                parkLots.put(item.getId(), item.getName());
                            }
                            ArrayAdapter<Object> parkLotAdapter = new ArrayAdapter<>(_mApplication, R.layout.spinner_item, parkLots.values().toArray());
                            parkLotAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            spinnerPlatLot.setAdapter(parkLotAdapter);
                            // Emptiness is judged on the raw list rather than the map, and an
                            // empty list still installs an empty adapter before the no-data
                            // message is shown.
                            if (items.size() > 0) {
                                yoEmptyLayout.setVisibility(View.GONE);
                            } else {
                                yoEmptyLayout.showNoData("暂无可预约的停车场!");
                            }
                        } else {
                            // A non-success status and a thrown error both end in the server-error
                            // view, so a tap on the layout can retry either one.
                            _processReturnFailure(result);
                            LogUtil.e(TAG, "获取预约停车场列表--返回异常！");
                            yoEmptyLayout.showServerError();
                        }
                    }
                    , throwable -> {
                        LogUtil.e(TAG, "获取预约停车场列表--异常！");
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                        yoEmptyLayout.showServerError();
                    })
            );
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_begin_time:
                // The date dialog is built on the first tap and reused afterwards, starting from
                // the now snapshot.
                if (mDataPickerDialog == null) {
                    initDataPickerDialog();
                }
                mDataPickerDialog.show();
                break;
            case R.id.tv_province:
                showPopwindow(v);
                break;
        }
    }

    private DatePickerDialog mDataPickerDialog;

    private void initDataPickerDialog() {
        mDataPickerDialog = new DatePickerDialog(AddAppointmentActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                // Rejects dates before today by comparing year, then month, then day. For example,
                // with now at month index 4 day 10, picking month 4 day 9 is rejected, while month
                // 5 day 1 passes because the day check runs only when the months are equal. A
                // rejected date keeps the previous start time and does not open the time dialog.
                if (nowYear > year) {
                    ToastUtil.showShort(_mApplication, "开始时间不能早于今天！");
                } else {
                    if (nowYear == year) {
                        if (nowMonthOfYear > monthOfYear) {
                            ToastUtil.showShort(_mApplication, "开始时间不能早于今天！");
                            return;
                        } else if (monthOfYear == nowMonthOfYear){
                            if (dayOfMonth < nowDay) {
                                ToastUtil.showShort(_mApplication, "开始时间不能早于今天！");
                                return;
                            }
                        }
                    }
                    beginYear = year;
                    // Stored one-based, so the picker's month index 2 becomes 3 here, and later
                    // code subtracts 1 before comparing or formatting.
                    beginMonth = monthOfYear + 1;
                    beginDay = dayOfMonth;
                    chooseTime();
                }


            }
        }, nowYear, nowMonthOfYear, nowDay);
    }


    private TimePickerDialog timePickerDialog;

    private void chooseTime() {
        // Built once with the now hour and minute as initial values. The listener reads the begin
        // fields when it fires, so it always checks against the most recently accepted date.
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(AddAppointmentActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // Only a start on today's date is checked against the current hour and minute,
                    // and any later date accepts any time. With now at 14:30, for example, 14:29
                    // is rejected and 14:30 is accepted.
                    if (nowYear == beginYear && beginMonth - 1 == nowMonthOfYear && beginDay == nowDay) {
                        if (hourOfDay < nowHour) {
                            ToastUtil.showShort(_mApplication, "开始时间不能早于现在！");
                            return;
                        } else if (hourOfDay == nowHour) {
                            if (minute < nowMin) {
                                ToastUtil.showShort(_mApplication, "开始时间不能早于现在！");
                                return;
                            }
                        }
                    }

                    // The begin hour and minute are stored only after validation passes, and the
                    // label text is the only way the chosen start reaches processSubmit.
                    beginHour = hourOfDay;
                    beginMin = minute;

                    {
                        String resultDate = getDateStr(beginYear, beginMonth - 1, beginDay, beginHour, beginMin);
                        tvBeginTime.setText(resultDate);
                    }


                }
            }, nowHour, nowMin, true);

        }
        timePickerDialog.show();
    }


    /**
     * Expects a zero-based month, as Calendar.MONTH uses. Calendar.set keeps the seconds and
     * milliseconds of the current instant, but the pattern drops them, so the text has minute
     * precision and processSubmit appends ":00".
     */
    private String getDateStr(int iYear, int iMonth, int iDay, int iHour, int IMin) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(iYear, iMonth, iDay, iHour, IMin);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 显示弹出框
    private void showPopwindow(View parent) {
        // The popup, its grid and its adapter are created on first use only. The preselected
        // province comes from tvProvince's text at that moment, and -1 goes to setSelection when
        // the text matches no entry of the province map.
        if (popupWindow == null) {
            // 加载popupWindow的布局文件
            View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_car_plate, null);
            // 设置宽度和高度
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvPlateSlected = (TextView) contentView.findViewById(R.id.pop_car_plate_slected_tv);
            popupLayoutGv = (GridView) contentView.findViewById(R.id.popupLayout_gv);
            meCarPlateListAdapter = new ChoosePlatProvinceAdapter(AddAppointmentActivity.this);
            strProvince = tvProvince.getText().toString();
            int p = getKeyByValue(AppConfig.getProvinceMap(), strProvince);
            meCarPlateListAdapter.setSelection(p);
            tvPlateSlected.setText(strProvince);

        }
        popupLayoutGv.setAdapter(meCarPlateListAdapter);
        // Focusable and outside-touchable with a background drawable set, so a tap outside the
        // popup closes it; the popup is shown 20dp to the left of the anchor.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show

        popupWindow.showAsDropDown(parent, -DensityUtil.dip2px(_mApplication, 20), 0);
        popupWindow.setOnDismissListener(() -> {
        });
        // 为GridView的每一项设置点击名次点击监听
        popupLayoutGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int p, long itemId) {
                // Clicks on grid positions 0, 1, 7 and 8 are ignored and leave the popup open. Any
                // other position becomes the selected province, is shown in both the popup header
                // and tvProvince, and closes the popup. The position itself is the key into
                // AppConfig.getProvinceMap().
                if (p == 0 || p == 1 || p == 7 || p == 8
                        ) {

                } else {
                    meCarPlateListAdapter.setSelection(p);
                    meCarPlateListAdapter.notifyDataSetChanged();
                    tvPlateSlected.setText(AppConfig.getProvinceMap().get(p));
                    tvProvince.setText(AppConfig.getProvinceMap().get(p));
                    popupWindow.dismiss();
                }
            }
        });
    }

    /*
     * 通过value获取 key
     */
    private Integer getKeyByValue(Map<Integer, String> map, String value) {
        // Scans every entry instead of stopping at the first match, so if a value appears under
        // several keys the last one iterated wins. A null value or no match returns -1.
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_month, menu);

        // The submit item's action view is cast to a TextView, which is styled here and starts
        // processSubmit when clicked.
        MenuItem menuSubmit = menu.findItem(R.id.action_submit);
        TextView textView = (TextView) MenuItemCompat.getActionView(menuSubmit);
        textView.setTextSize(14);
        textView.setText("提交");
        int pad = DensityUtil.dip2px(_mApplication, 16);
        textView.setPadding(pad, pad, pad, pad);
        //noinspection deprecation
        textView.setTextColor(getResources().getColor(R.color.light_blue));
        textView.setBackgroundResource(R.drawable.bar_title_sel);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                processSubmit();
            }
        });
        return true;
    }

    private void processSubmit() {
        try {
            if (!NetUtil.checkNet(_mApplication)) {
                ToastUtil.showShort(_mApplication, R.string.no_net);
            } else {
                //提交
                String strAppoCarNo = evPlatNo.getText().toString().trim().toUpperCase();
                String strName = etName.getText().toString().trim();
                spinnerPlatLot.getSelectedItem().toString();
                // Appending seconds to the minute-precision label gives a full yyyy-MM-dd HH:mm:ss
                // value.
                String beginTime = tvBeginTime.getText().toString() + ":00";
                boolean bArreas = checkbox.isChecked();
                String strArreas;
                if (bArreas) {
                    strArreas = "1";
                } else {
                    strArreas = "0";
                }
                // The plate is checked before the name, and only the first failure is shown.
                if (!StringUtils.IsPlateNo(strAppoCarNo)) {
                    ToastUtil.showShort(_mApplication, "请输入正确的车牌号!");
                } else if (TextUtils.isEmpty(strName)) {
                    ToastUtil.showShort(_mApplication, "请填写访客姓名!");
                } else {
                    _showProgressDialog();
                    // The car park id comes from indexing parkLots.keySet() with the spinner
                    // position, which relies on the key and value arrays sharing one order. It is
                    // sent as a string along with the start time, the visitor name and the
                    // checkbox flag as "1" or "0".
                    _subscriptions.add(_bind(_apiManager.getService().addAppointment(tvProvince.getText().toString() + strAppoCarNo, "" + parkLots.keySet().toArray()[spinnerPlatLot.getSelectedItemPosition()],
                            beginTime, strName, strArreas)).subscribe(
                            result -> {
                                // The progress dialog is hidden on every outcome, and only success
                                // sets RESULT_OK and closes the screen.
                                if (result.getStatus() == RESTResult.SUCCESS) {
                                    ToastUtil.showShort(_mApplication, "预约成功!");
                                    _hideProgressDialog();
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    _processReturnFailure(result);
                                    LogUtil.e(TAG, "获取预约停车场列表--返回异常！");
                                    _hideProgressDialog();
                                }
                            }
                            , throwable -> {
                                LogUtil.e(TAG, "获取预约停车场列表--异常！");
                                ToastUtil.showShort(_mApplication, R.string.server_error);
                                _hideProgressDialog();
                            })
                    );
                }
            }
        } catch (Exception e) {
            // Before the car parks have loaded there is no car park to book.
            e.printStackTrace();
            ToastUtil.showShort(_mApplication, "请选择停车场");
        }
    }
}
