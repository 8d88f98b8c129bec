/*
 * Shows the user's appointments in a pull-to-refresh list and offers a menu entry that opens a
 * screen to add one. setRootView, initEvent and initData override BaseActivity hooks: the first
 * inflates the layout, the second wires the toolbar, list, refresh gesture and empty-state view,
 * and the third loads the list. Every reload path goes through initData to getAppointment:
 * pull-to-refresh, tapping the empty view after an error, and a successful return from the add
 * screen. getAppointment fetches from the API and chooses between the list, a no-data message and
 * an error state, and it always ends the refresh spinner.
 */
package com.nn.smartpark.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.AppointmentAdapter;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.AppointmentVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;

import java.util.List;

public class AppointmentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = AppointmentListActivity.class.getSimpleName();
    /**
     * Request code sent with startActivityForResult to the add screen; onActivityResult reloads
     * only when this code comes back with RESULT_OK.
     */
    private static final int REQ_ADD = 1;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.yo_empty_layout)
    YoEmptyLayout yoEmptyLayout;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recy)
    RecyclerView recy;

    /**
     * Created in initEvent; each successful load replaces its data set in getAppointment.
     */
    private AppointmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.search_order);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new AppointmentAdapter(this);
        recy.setLayoutManager(manager);
        recy.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.light_blue,
                R.color.app_Accent, android.R.color.black);

        // The pull gesture calls onRefresh, which reloads through initData.
        swipeRefreshLayout.setOnRefreshListener(this);

        yoEmptyLayout.setOnClickListener(view -> {
            // Only in the error state does the empty view act as a retry button; taps in any other
            // state are ignored.
            if (yoEmptyLayout.isErrorStatus()) {
                // Switches the view to its loading look before refetching, so the tap gets
                // feedback while the request runs.
                yoEmptyLayout.errorShowLoading();
                initData();
            }

        });

    }


    @Override
    protected void initData() {
        getAppointment();
    }

    /**
     * 获取预约
     */
    private void getAppointment() {
        boolean isNet = NetUtil.checkNet(_mApplication);
        if (!isNet){
            // Posted to the view's message queue instead of being called directly, so the change
            // runs on the UI thread after the current work.
            yoEmptyLayout.post(yoEmptyLayout::showNetError);
            swipeRefreshLayout.setRefreshing(false);
        }else {
            // The request is wrapped by _bind and its subscription kept in _subscriptions.
            _subscriptions.add(_bind(_apiManager.getService().getAppointmentInfo())
                    .subscribe(result -> {
                                if (result.getStatus() == RESTResult.SUCCESS) {
                                    List<AppointmentVO> items = result.getList();
                                    adapter.setDatas(items);
                                    // The adapter gets the list even when it is empty, so old rows
                                    // are cleared; for example, 0 items shows the no-appointment
                                    // tip and 3 items hides the empty view.
                                    if (items.size() > 0) {
                                        yoEmptyLayout.setVisibility(View.GONE);
                                    } else {
                                        yoEmptyLayout.showNoData(R.string.tip_no_appointment);
                                    }
                                } else {
                                    // A reply that arrives with a non-success status goes to the
                                    // base failure handler and also puts the empty view in its
                                    // error state.
                                    _processReturnFailure(result);
                                    LogUtil.e(TAG, "获取预约列表--返回异常！");
                                    yoEmptyLayout.showServerError();
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            },
                            throwable -> {
                                // Request failures get a toast plus the error state, which makes
                                // the empty view tappable to retry.
                                LogUtil.e(TAG, "获取预约列表--异常！");
                                ToastUtil.showShort(_mApplication, R.string.server_error);
                                yoEmptyLayout.showServerError();
                                swipeRefreshLayout.setRefreshing(false);
                            }));
        }  
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_month, menu);
        MenuItem menuSubmit = menu.findItem(R.id.action_add);
        // The cast expects menu_month to give the add entry a TextView as its action view; it is
        // styled here in code.
        TextView textView = (TextView) MenuItemCompat.getActionView(menuSubmit);
        textView.setTextSize(14);
        textView.setText("新增预约");
        // 16 dp turned into pixels and used as padding on all four sides.
        int pad= DensityUtil.dip2px(_mApplication,16);
        textView.setPadding(pad,pad,pad,pad);
        textView.setTextColor(getResources().getColor(R.color.light_blue));
        textView.setBackgroundResource(R.drawable.bar_title_sel);
        // The listener sits on the action view itself, because a custom action view does not pass
        // clicks to onOptionsItemSelected.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppointmentListActivity.this, AddAppointmentActivity.class);
                startActivityForResult(intent, REQ_ADD);
            }
        });
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the add screen is cancelled or returns any other result, the list is left as it is.
        if (requestCode == REQ_ADD && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

}
