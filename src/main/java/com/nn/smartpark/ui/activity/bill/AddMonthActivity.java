/*
 * Runs the monthly-parking application screen: the user picks a parking lot, a start date, a
 * number of months and optionally a plan, then submits after accepting an agreement. The start
 * date, month count and period type together drive setEndTime, which runs again whenever any of
 * the three changes. unitPrice times monthNum drives the price text. Lot and plan data come back
 * from ChoosePlatLotActivity through onActivityResult, which can replace unitPrice and the period
 * type. processSubmit checks the car, lot, name and company in that order, shows the agreement
 * dialog, and on a successful response opens BillPayActivity with the new bill and finishes.
 */
package com.nn.smartpark.ui.activity.bill;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.model.api.vo.MonthlyParklotVOBaseList;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.activity.car.BindCarActivity;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.StringUtils;
import com.nn.smartpark.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

/**
 * 申请包月界面
 *
 */
public class AddMonthActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = AddMonthActivity.class.getSimpleName();

    @Bind(R.id.toolbar) Toolbar toolbar;
    // 停车场--------------------rl_plat_lot
    @Bind(R.id.tv_plat_lot) TextView tvPlatLot;
    @Bind(R.id.rl_plat_lot) RelativeLayout rlPlatLot;
    // 开始时间------------------rl_begin_time
    @Bind(R.id.tv_begin_time) TextView tvBeginTime;
    @Bind(R.id.rl_begin_time) RelativeLayout rlBeginTime;
    // 包月总费用----------------rl_price
    @Bind(R.id.tv_price) TextView tvPrice;
    @Bind(R.id.rl_price) RelativeLayout rlPrice;
    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.et_company_name) EditText etCompanyName;
    @Bind(R.id.spinner_month_time) AppCompatSpinner spinnerMonthTime;
    @Bind(R.id.spinner_select_plan) AppCompatSpinner spinnerSelectPlan;
    @Bind(R.id.tv_plan_time) TextView tvPlanTime;
    @Bind(R.id.rl_plan_time) RelativeLayout rlPlanTime;
    @Bind(R.id.tv_end_time) TextView tvEndTime;
    @Bind(R.id.fl_btn_plan_help) FrameLayout flBtnPlanHelp;
    @Bind(R.id.rl_select_plan) RelativeLayout rlSelectPlan;

    /**
     * Built on the first tap of the begin-time row and then reused, so its initial date is the set
     * of now values that setMonthlyStartTv captured.
     */
    private DatePickerDialog datePicker;
    /**
     * Plan help dialog, created on the first tap of the help button and shown again on later taps.
     */
    private AlertDialog dialog;

    /**
     * Only tested for emptiness by the month spinner, to decide whether to remind the user to pick
     * a lot.
     */
    private String parkingLotName;
    /**
     * Set from the chooser's result; while it is empty, processSubmit reopens the chooser instead
     * of submitting.
     */
    private String parkingLotId;
    /**
     * Start date text that both spinner listeners parse with the pattern yyyy-MM-dd to rebuild the
     * end date; it is also sent as the start in the request.
     */
    private String monthlyStart;
    /**
     * Assigned in setMonthlyStartTv; setEndTime writes only the end text view, not this field.
     */
    private String monthlyEnd;
    /**
     * Replaced by the lot price when the chooser returns, then by the selected plan's amount when
     * a plan is picked.
     */
    private double unitPrice; //金额/月(单价)
    /**
     * Zero until the month spinner reports a selection, so a price computed before that shows 0.0.
     */
    private int monthNum; // 月数
    private boolean isFirst = true; //第一次选择时间默认会触发OnSelected事件

    /**
     * Request code shared by both launches of ChoosePlatLotActivity and matched again in
     * onActivityResult.
     */
    private static final int REQ_CHOOSE = 1;
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * Today's date as Calendar fields, set in setMonthlyStartTv; the month is zero-based, as
     * DatePicker's is, so the date check compares the two directly.
     */
    private int nowYear;
    private int nowDay;
    private int nowMonthOfYear;
    /**
     * Stays empty unless a plan is chosen, and is sent as the last argument of the request.
     */
    private String planId = "";
    private static final int TYPE_NATURE = 1; //自然月
    private static final int TYPE_THIRTY = 0; //30天
    private static final int TYPE_CUSTOM = 2; // 自定义时间
    /**
     * Selects the branch in setEndTime; TYPE_CUSTOM is reached only through a plan whose timing
     * type is "1".
     */
    private int currentType = TYPE_THIRTY; // 0:30天   1:自然月
    /**
     * Days per period for TYPE_CUSTOM, parsed from the plan's timing value; it keeps its previous
     * value when that value fails to parse.
     */
    private int customDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_add_month);
    }

    @Override
    protected void initEvent() {
        //setup toolbar
        toolbar.setTitle("申请包月");
        // The toolbar must be installed as the action bar before getSupportActionBar can show the
        // up arrow on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinner entries come from the month string array, and the listener below maps each
        // position to a month count, so the array order has to match that mapping.
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(_mApplication, R.layout.spinner_item, getResources().getStringArray(R.array.month));
        monthAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerMonthTime.setAdapter(monthAdapter);
        spinnerMonthTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 give 1 to 6 months, and positions 6, 7 and 8 give 8, 10 and 12;
                // any later position leaves monthNum unchanged. Position 7 with a unitPrice of 300
                // shows 3000.0.
                if (position < 6) {
                    monthNum = position + 1;
                } else if (position == 6) {
                    monthNum = 8;
                } else if (position == 7) {
                    monthNum = 10;
                } else if (position == 8) {
                    monthNum = 12;
                }
                tvPrice.setText((unitPrice*monthNum)+"");

                // The first callback is the spinner reporting its initial selection, so the
                // missing-lot toast is skipped once and shown only on later choices.
                if (!isFirst) {
                    if (TextUtils.isEmpty(parkingLotName)) {
                        ToastUtil.showShort(_mApplication, "请选择停车场");
                    }
                } else {
                    isFirst = false;
                }
                // Rebuilds the end date from the current start, so a new month count moves the end
                // date; a start that fails to parse leaves the end text as it was.
                Calendar cEnd=Calendar.getInstance();
                try {
                    Date eDate=new SimpleDateFormat("yyyy-MM-dd").parse(monthlyStart);
                    cEnd.setTime(eDate);
                    setEndTime(cEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // All three rows share this activity's onClick, which dispatches on the view id.
        rlBeginTime.setOnClickListener(this);
        rlPlatLot.setOnClickListener(this);
        flBtnPlanHelp.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Fills the start and default end dates, and sets the now fields that the date picker and
        // its past-date check rely on.
        setMonthlyStartTv();
    }

    /**
     * Shows today as the start and the day 29 days later as the default end, a 30-day span that
     * counts both ends; starting on the 1st of a 31-day month, the end is the 30th.
     */
    private void setMonthlyStartTv() {
        Calendar c = Calendar.getInstance();
        nowYear = c.get(Calendar.YEAR);
        nowMonthOfYear = c.get(Calendar.MONTH); // 从0开始
        nowDay = c.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based, so one is added for display.
        String text = String.format("%d-%d-%d", nowYear, nowMonthOfYear + 1, nowDay);
        tvBeginTime.setText(text + " 00:00:00");
        monthlyStart = StringUtils.formatTo4ymmdd(text);

        c.add(Calendar.DATE, 29); // 默认包月时间为一个月（30天）
        int endYear = c.get(Calendar.YEAR);
        int endMonth = c.get(Calendar.MONTH);
        int endDay = c.get(Calendar.DAY_OF_MONTH);
        String endText = StringUtils.formatTo4ymmdd(String.format("%d-%d-%d", endYear, endMonth + 1, endDay));
        tvEndTime.setText(endText + " 23:59:59");
        monthlyEnd = StringUtils.formatTo4ymmdd(endText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_month, menu);

        // Text, style and click handling are set on the submit item's action view, and a tap on
        // that view calls processSubmit.
        MenuItem menuSubmit = menu.findItem(R.id.action_submit);
        TextView textView = (TextView) MenuItemCompat.getActionView(menuSubmit);
        textView.setTextSize(14);
        textView.setText("提交");

        // Converts 16dp to pixels for the current screen density.
        int pad = DensityUtil.dip2px(_mApplication, 16);
        textView.setPadding(pad, pad, pad, pad);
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

    /**
     * Checks for a bound car, a chosen lot, a real name and a company name, in that order, and
     * stops at the first failure with a toast; the agreement dialog that sends the request appears
     * only when all four pass.
     */
    private void processSubmit() {
        final String plateNo = _mApplication.getCurrentCar();
        // The placeholder text for no car counts as unbound, and the user is sent to bind a car.
        if (plateNo.equals("无车辆") || TextUtils.isEmpty(plateNo)) {
            ToastUtil.showShort(_mApplication, "请先绑定车辆");
            _goActivity(BindCarActivity.class);
        } else if (TextUtils.isEmpty(parkingLotId)) {
            ToastUtil.showShort(_mApplication, "请选择包月停车场");
            // Opens the chooser with REQ_CHOOSE; its result fills the lot fields in
            // onActivityResult, and the user must tap submit again.
            Intent intent = new Intent(this, ChoosePlatLotActivity.class);
            startActivityForResult(intent, REQ_CHOOSE);
        } else {
            // Keeps the text before the first 份 in the selected month entry and sends it as the
            // duration argument.
            final String monthlyLast = spinnerMonthTime.getSelectedItem().toString().split("份")[0];
            final String realName = etName.getText().toString();
            // Only the trimmed value is tested, but the untrimmed name is what gets sent.
            if (TextUtils.isEmpty(realName.trim())) {
                ToastUtil.showShort(_mApplication, "请输入真实姓名");
                etName.clearFocus();
                etName.requestFocus();
            } else {
                final String companyName = etCompanyName.getText().toString();
                if (StringUtils.isEmpty(companyName.trim())) {
                    ToastUtil.showShort(_mApplication, "请输入公司全名");
                    etCompanyName.clearFocus();
                    etCompanyName.requestFocus();
                } else {
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_monthly_agreement, null);
                    final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_agreement);
                    // The dialog cannot be cancelled, so only OK or Cancel closes it.
                    new AlertDialog.Builder(this)
                            .setTitle("包月协议")
                            .setView(view)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // When the box is unchecked, a toast appears; OK still closes
                                    // the dialog, so the user has to tap submit again.
                                    if (checkBox.isChecked()) {
                                        _showProgressDialog();
                                        // Sends the lot id, start, month count, plate, name, the
                                        // fixed string "2012", company and planId, which is empty
                                        // when no plan was chosen.
                                        _rxNetAdd(_bind(_apiManager.getService().addMonthlyPayment(parkingLotId, monthlyStart, monthlyLast, plateNo, realName, "2012", companyName, planId))
                                                .subscribe(
                                                        new Action1() {
                                                            @Override
                                                            public void call(Object o) {
                                                                // The subscriber is untyped, so it casts the payload
                                                                // to a RESTResult of BillDetailVO.
                                                                RESTResult<BillDetailVO> result = (RESTResult<BillDetailVO>) o;
                                                                if (result.getStatus() == RESTResult.SUCCESS) {

                                                                    // Passes the new bill's id, type, cost and lot name
                                                                    // to BillPayActivity as strings, then returns
                                                                    // RESULT_OK to the caller and closes this screen.
                                                                    Intent intent = new Intent(AddMonthActivity.this, BillPayActivity.class);
                                                                    BillDetailVO item = result.getData();
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("id", item.getBillId()); //账单id
                                                                    bundle.putString("type", item.getType().toString()); //账单类型
                                                                    bundle.putString("cost", item.getCost().toString()); //账单金额
                                                                    bundle.putString("plName", item.getParkingLotName()); //停车场名称
                                                                    intent.putExtras(bundle);
                                                                    startActivity(intent);


                                                                    setResult(RESULT_OK);
                                                                    ToastUtil.showShort(_mApplication, "提交成功,请及时付款！");
                                                                    finish();

                                                                } else {
                                                                    // A non-success status is logged and passed to the
                                                                    // shared failure handler.
                                                                    LogUtil.e(TAG, "申请包月---返回异常！", result);
                                                                    _processReturnFailure(result);
                                                                }
                                                                // Hides the progress dialog after either branch of
                                                                // the success callback.
                                                                _hideProgressDialog();
                                                            }
                                                        },
                                                        new Action1() {
                                                            @Override
                                                            public void call(Object o) {
                                                                // Error callback for a failed request: it shows a
                                                                // generic server-error toast and also hides the
                                                                // progress dialog.
                                                                LogUtil.e(TAG, "申请包月---异常！");
                                                                ToastUtil.showShort(_mApplication, R.string.server_error);
                                                                _hideProgressDialog();
                                                            }
                                                        })
                                        );
                                    } else {
                                        ToastUtil.showShort(_mApplication, "您没接受包月协议");
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_plat_lot:
                // The same chooser launch as in processSubmit; the result arrives in
                // onActivityResult.
                Intent intent = new Intent(this, ChoosePlatLotActivity.class);
                startActivityForResult(intent, REQ_CHOOSE);
                break;
            case R.id.fl_btn_plan_help:
                // The help dialog is built once and shown again on later taps.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(this)
                            .setMessage(R.string.tip_plan_help)
                            .setPositiveButton(R.string.i_know, null)
                            .create();
                }
                dialog.show();
                break;
            case R.id.rl_begin_time:
                // Relies on setMonthlyStartTv having already set the now fields used as the
                // picker's initial date.
                if (datePicker == null) {
                    initDataPickerDialog();
                }
                datePicker.show();
                break;
            default:
                break;
        }
    }

    private void initDataPickerDialog() {
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // 判断开始时间是否早于今天
                if (nowYear > year) {
                    ToastUtil.showShort(_mApplication, "开始时间不能早于今天！");
                    return;
                }
                // In the same year, an earlier month is rejected, and in the same month an earlier
                // day is rejected; today itself passes. With today at month index 4, day 10,
                // picking index 4, day 9 is rejected.
                if (nowYear == year) {
                    if (nowMonthOfYear > monthOfYear) {
                        ToastUtil.showShort(_mApplication, "开始时间不能早于今天！");
                        return;
                    }
                    if (monthOfYear == nowMonthOfYear) {
                        if (dayOfMonth < nowDay) {
                            ToastUtil.showShort(_mApplication, "开始时间不能早于今天！");
                            return;
                        }
                    }
                }

                // The chosen date becomes the new start, and the end date is rebuilt from it using
                // the current type and month count.
                String date = getDateStr(year, monthOfYear, dayOfMonth);
                tvBeginTime.setText(date + " 00:00:00");
                monthlyStart = date;
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);

                setEndTime(calendar);
            }
        }, nowYear, nowMonthOfYear, nowDay);
    }

    /**
     * Formats through Calendar and the pattern yyyy-MM-dd, the same pattern the spinner listeners
     * use to parse monthlyStart back.
     */
    private String getDateStr(int iYear, int iMonth, int iDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(iYear, iMonth, iDay); // Calendar 月份从0开始， DatePicker月份从0开始。
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the lot chooser; a cancelled chooser leaves the
        // previous lot in place.
        if (resultCode == RESULT_OK && requestCode == REQ_CHOOSE) {
            if (data != null) {
                this.parkingLotName = data.getStringExtra("name");
                this.parkingLotId = data.getStringExtra("id");
                // A missing price extra counts as 0.
                unitPrice = data.getDoubleExtra("price", 0);
                tvPlatLot.setText(parkingLotName);
                // Recomputes the price with the current month count, before any plan can override
                // the unit price.
                tvPrice.setText((unitPrice * monthNum) + "");
                //计划时长
                if (data.hasExtra("baseList")) {
                    // When a plan list is present, the plan row is shown and the plan spinner is
                    // filled again.
                    rlSelectPlan.setVisibility(View.VISIBLE);
                    final ArrayList<MonthlyParklotVOBaseList> baseLists = data.getParcelableArrayListExtra("baseList");
                    ArrayList<String> planTypes = new ArrayList<String>();
                    // Plan names fill the spinner in list order, so a spinner position indexes
                    // straight into baseLists.
                    for (int i = 0; i < baseLists.size(); i++) {
                        planTypes.add(baseLists.get(i).getName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(_mApplication, R.layout.spinner_item, planTypes);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerSelectPlan.setAdapter(adapter);
                    spinnerSelectPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A chosen plan overrides the unit price with the plan's amount and
                            // sets planId, then chooses the period type from the timing type: "0"
                            // means natural months, "1" means custom days, and any other value
                            // means 30 days.
                            MonthlyParklotVOBaseList base = baseLists.get(position);
                            unitPrice = base.getAmount();
                            planId = base.getId() + "";
                            if (base.getTimingType().equals("0")) {
                                //自然月
                                currentType = TYPE_NATURE;
                                tvPlanTime.setText("自然月");
                            } else if (base.getTimingType().equals("1")) {
                                //自定义
                                currentType = TYPE_CUSTOM;
                                try {
                                    // Parsed as a float and truncated, so a timing value of 7.5
                                    // gives 7 days.
                                    customDay = Float.valueOf(base.getTimingValue()).intValue();
                                    tvPlanTime.setText(customDay + "");
                                    LogUtil.e(TAG, "自定义时长----->" + base.getTimingValue() + "----" + customDay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        // Integer fallback; when both parses fail, the raw value
                                        // is shown and customDay keeps its previous value.
                                        customDay = Integer.valueOf(base.getTimingValue());
                                        tvPlanTime.setText(customDay + "");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        tvPlanTime.setText(base.getTimingValue());
                                    }
                                }
                            } else {
                                //30天
                                currentType = TYPE_THIRTY;
                                tvPlanTime.setText("30天");
                            }

                            // The price and the end date both follow the newly chosen plan.
                            tvPrice.setText((unitPrice * monthNum) + "");

                            Calendar cEnd = Calendar.getInstance();
                            try {
                                Date eDate = new SimpleDateFormat("yyyy-MM-dd").parse(monthlyStart);
                                cEnd.setTime(eDate);
                                setEndTime(cEnd);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // With no plans, the screen returns to 30-day periods, clears planId and
                    // recomputes the end date. unitPrice keeps the lot price.
                    rlSelectPlan.setVisibility(View.GONE);
                    currentType = TYPE_THIRTY;
                    tvPlanTime.setText("30天");
                    planId = "";
                    Calendar cEnd = Calendar.getInstance();
                    try {
                        cEnd.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(monthlyStart));
                        setEndTime(cEnd);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Adds the period to the start in place, then steps back one day so the end is the last full
     * day; only the end text view changes.
     */
    private void setEndTime(Calendar cEnd) {
        if (currentType == TYPE_NATURE) {
            // Adding months keeps the day of the month, clamped in shorter months: a start on the
            // 10th with monthNum 3 ends on the 9th three months later.
            cEnd.add(Calendar.MONTH, monthNum);
        } else if (currentType == TYPE_THIRTY) {
            // With monthNum 2, this adds 60 days, then the step below subtracts one.
            cEnd.add(Calendar.DATE, monthNum * 30);
        } else if (currentType == TYPE_CUSTOM) {
            LogUtil.i(TAG, "结束时间单位--->" + customDay);
            // With customDay 10 and monthNum 2, this adds 20 days, then one is subtracted, ending
            // 19 days after the start.
            cEnd.add(Calendar.DATE, monthNum * customDay);
        }
        // Subtracting one day makes the end inclusive, which matches the 23:59:59 suffix shown
        // after it.
        cEnd.add(Calendar.DATE, -1);
        int endYear = cEnd.get(Calendar.YEAR);
        int endMonth = cEnd.get(Calendar.MONTH);
        int endDay = cEnd.get(Calendar.DAY_OF_MONTH);
        String text = StringUtils.formatTo4ymmdd(String.format("%d-%d-%d", endYear, endMonth + 1, endDay));
        tvEndTime.setText(text + " 23:59:59");
    }
}
