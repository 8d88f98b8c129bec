/*
 * Shows the user's monthly card bills in a pull-to-refresh list, loaded from the API into a
 * MonthAdapter, and lets the user open, add or delete a bill. getMonthDatas is the single loading
 * path: initData, onRefresh, the empty-layout retry tap and onActivityResult all call it, and each
 * of its outcomes stops the refresh spinner. Deleting runs from a long press to deleteConfirm,
 * which lets through only bills with status 0, and then to doConfirm, which calls the API and
 * removes the row by its list position. The adapter built in initEvent is shared by every handler
 * that reads items by position.
 */
package com.nn.smartpark.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.MonthAdapter;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.HttpResponseStatus;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.api.vo.UserMonthlyListVO;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.StringUtils;
import com.nn.smartpark.utils.ToastUtil;

import java.util.List;

public class MonthActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag for this screen's LogUtil error lines.
     */
    static final String TAG = MonthActivity.class.getSimpleName();
    /**
     * onActivityResult does not tell the two request codes apart, so a RESULT_OK from either the
     * add screen or the detail screen reloads the list.
     */
    private static final int REQ_ADD = 1;
    private static final int REQ_DETAIL = 2;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.yo_empty_layout)
    YoEmptyLayout yoEmptyLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Created in initEvent. The click handlers and network callbacks read bills from it by list
     * position.
     */
    private MonthAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取内容视图
     */
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_month);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        toolbar.setTitle("我的包月卡");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new MonthAdapter(MonthActivity.this);
        listView.setAdapter(adapter);
        swipeLayout.setColorSchemeResources(R.color.light_blue,
                R.color.app_Accent,
                android.R.color.black);
        // Listeners are attached last, after the adapter is set on the list.
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // A tap opens MonthDetailActivity with the bill ID under the extra "id" and waits for its
        // result.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MonthActivity.this, MonthDetailActivity.class);
            intent.putExtra("id", adapter.getItem(position).getBillID());
            startActivityForResult(intent, REQ_DETAIL);
        });
        // Returning true consumes the long press, so it is handled only by this one-item menu.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            new YoDialog.Builder(this)
                    .setItems(new String[] { "删除该包月" },
                            (YoDialog dialog, View view1, int which, String text) -> {
                        deleteConfirm(position);
                        dialog.cancel();
                    }).show();
            return true;
        });
        swipeLayout.setOnRefreshListener(MonthActivity.this);
        // Taps retry only in the error state, for example after a network or server error. In the
        // no-data state taps do nothing.
        yoEmptyLayout.setOnClickListener(v -> {
            if (yoEmptyLayout.isErrorStatus()) {
                yoEmptyLayout.errorShowLoading();
                initData();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        getMonthDatas();
    }

    /**
     * 获取我的包月车
     */
    private void getMonthDatas() {
        // When offline, no request is sent. The network-error state is queued on the view and the
        // spinner is stopped.
        if (!NetUtil.checkNet(_mApplication)) {
            yoEmptyLayout.post(() -> yoEmptyLayout.showNetError());
            swipeLayout.setRefreshing(false);
            return;
        }
        _subscriptions.add(_bind(_apiManager.getService().getMonthlyPayment()).subscribe(result -> {
            if (result.getStatus() == RESTResult.SUCCESS) {
                List<UserMonthlyListVO> items = result.getData();
                adapter.setDatas(items);
                // An empty list shows the no-monthly tip in place of the list. A non-empty list
                // hides the empty layout.
                if (items.size() > 0) {
                    yoEmptyLayout.setVisibility(View.GONE);
                } else {
                    yoEmptyLayout.showNoData(R.string.tip_no_monthly);
                }
            } else {
                // A null code shows the server message and sends the user to MainActivity with
                // TYPE_LOGOUT. The four session and auth codes log out without a toast. Any other
                // code only shows the message.
                if (result.getCode() == null) {
                    ToastUtil.showShort(_mApplication, result.getMessage());
                    Intent intent = new Intent(MonthActivity.this, MainActivity.class);
                    intent.putExtra("type", MainActivity.TYPE_LOGOUT);
                    startActivity(intent);
                } else if (HttpResponseStatus.ERROR_SESSION_FORCE_LOGOUT.equals(result.getCode())
                        || HttpResponseStatus.ERROR_NOT_AUTHORIZED.equals(result.getCode())
                        || HttpResponseStatus.ERROR_SESSION_KICKOUT.equals(result.getCode())
                        || HttpResponseStatus.ERROR_USER_NOT_EXISTS.equals(result.getCode())
                        ) {
                    Intent intent = new Intent(MonthActivity.this, MainActivity.class);
                    intent.putExtra("type", MainActivity.TYPE_LOGOUT);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(_mApplication, result.getMessage());
                }

                // Every non-success result reaches this point, so the server-error state shows
                // even after a logout redirect.
                LogUtil.e(TAG, "获取列表列表--返回异常！");
                yoEmptyLayout.showServerError();
            }
            swipeLayout.setRefreshing(false);
        }, error -> {
            LogUtil.e(TAG, "获取包月列表--异常！");
            ToastUtil.showShort(_mApplication, R.string.server_error);
            yoEmptyLayout.showServerError();
            swipeLayout.setRefreshing(false);
        }));
    }

    /**
     * 显示菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_month, menu);

        MenuItem menuSubmit = menu.findItem(R.id.action_add);
        // The action view of the add item is taken to be a TextView. It gets its own click
        // listener, so taps on it are handled here.
        TextView textView = (TextView) MenuItemCompat.getActionView(menuSubmit);
        textView.setTextSize(14);
        textView.setText("添加包月");
        // 16 dp, converted to pixels by DensityUtil, is used as equal padding on all four sides.
        int pad = DensityUtil.dip2px(_mApplication, 16);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(getResources().getColor(R.color.light_blue));
        textView.setBackgroundResource(R.drawable.bar_title_sel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a monthly card requires a current bound car. Without one, only a toast is
                // shown.
                if (StringUtils.isCurrentCarEmpty(_mApplication.getCurrentCar())) {
                    ToastUtil.showShort(_mApplication, "您还没有绑定车辆,请先绑定!");
                } else {
                    Intent intent = new Intent(MonthActivity.this, AddMonthActivity.class);
                    startActivityForResult(intent, REQ_ADD);
                }
            }
        });

        // Returning true makes the menu show.
        return true;
    }
    /**
     * 下拉刷新事件
     */
    @Override
    public void onRefresh() {
        getMonthDatas();
    }

    /**
     * 返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as RESULT_CANCELED after a back press, leave the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            // The loading state is shown before the reload so the old content is not left on
            // screen during the request.
            yoEmptyLayout.showLoding();
            getMonthDatas();
        }
    }

    /**
     * 删除确认
     */
    private void deleteConfirm(int position) {
        UserMonthlyListVO item = adapter.getItem(position);
        // Only status 0 can be deleted. Any other status, for example 1, gets the paid-bill toast
        // and no dialog.
        if (item.getStatus() != 0) {
            ToastUtil.showShort(_mApplication, "支付过的月卡账单不可删除!");
        } else {
            new YoDialog.Builder(MonthActivity.this)
                    .cancelableOut(false)
                    .setPositiveText(android.R.string.ok)
                    .setNegativeText(android.R.string.cancel)
                    .setContent("确定删除该消息吗？")
                    .callback(new YoDialog.ButtonCallback() {
                        @Override
                        public void onPositive(YoDialog dialog) {
                            // The position captured at the long press is passed on. doConfirm uses
                            // it both to find the bill ID and to remove the row.
                            doConfirm(position);
                            dialog.cancel();
                        }

                        @Override
                        public void onNegative(YoDialog dialog) {
                            dialog.cancel();
                        }
                    }).show();
        }
    }

    /**
     * 执行删除
     */
    private void doConfirm(int position) {
        // The progress dialog opened here is hidden in both the success callback and the error
        // callback.
        _showProgressDialog();
        // The bill ID is read before the request. After success, the same position is removed from
        // the adapter.
        String billId = adapter.getItem(position).getBillID();
        _rxNetAdd(_bind(_apiManager.getService().deleteMonthlyPayment(billId)).subscribe(stringRESTResult -> {
            if (stringRESTResult.getStatus() == RESTResult.SUCCESS) {
                ToastUtil.showShort(_mApplication, "删除成功");
                adapter.removeData(position);
                // When the last row is removed, yoEmptyLayout becomes the list's empty view and
                // shows the no-data state.
                if (adapter.getCount() == 0) {
                    listView.setEmptyView(yoEmptyLayout);
                    yoEmptyLayout.showNoData();
                }
            } else {
                LogUtil.e(TAG, "删除账单--返回异常！");
                // Non-success results are passed to the base class's _processReturnFailure, with
                // no handling here.
                _processReturnFailure(stringRESTResult);
            }
            _hideProgressDialog();
        }, throwable -> {
            LogUtil.e(TAG, "删除账单--异常！");
            ToastUtil.showShort(_mApplication, R.string.server_error);
            _hideProgressDialog();
        }));
    }

}
