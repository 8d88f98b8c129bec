/*
 * Shows the monthly parking lots returned by the API and hands the one the user taps back to the
 * calling activity. `initEvent` sets up the toolbar and creates the adapter. `initData` starts the
 * network load, whose success callback fills that adapter, so the adapter must exist before any
 * response arrives. The loading overlay is hidden on a normal result; on a network error it stays
 * up with the spinner swapped for a tip. A tap packs the chosen lot into a result intent and
 * finishes.
 */
package com.nn.smartpark.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.ChooseMonthParkAdapter;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.MonthlyParklotVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.view.ProgressCircular;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.ToastUtil;

import java.util.List;

public class ChoosePlatLotActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    static final String TAG = ChoosePlatLotActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_search)
    AppCompatEditText etSearch;
    @Bind(R.id.list_plat_lot)
    ListView listPlatLot;
    @Bind(R.id.progress)
    ProgressCircular progress;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.fl_progress)
    FrameLayout flProgress;
    /**
     * Created in `initEvent`, filled by the load callback and read by `onItemClick`. It is null
     * until `initEvent` has run.
     */
    private ChooseMonthParkAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_choose_plat_lot);
    }

    @Override
    protected void initData() {
        // The only place the lot list is requested; nothing here reloads it.
        getMonthParkData();
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("选择停车场");
        setSupportActionBar(toolbar);
        // `getSupportActionBar()` is read right after `setSupportActionBar`, so it returns the
        // toolbar just installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ChooseMonthParkAdapter(this);
        listPlatLot.setAdapter(adapter);
        listPlatLot.setOnItemClickListener(this);
    }

    //获取包月停车场数据
    private void getMonthParkData() {
        // The request is wrapped by `_bind` and the resulting subscription is registered through
        // `_rxNetAdd`.
        _rxNetAdd(_bind(_apiManager.getService().getMonthlyParklot())
                .subscribe(
                        (result) -> {
                            List<MonthlyParklotVO> items = result.getList();
                            // Success needs both a SUCCESS status and a non-null list. An empty
                            // list still counts as success and simply adds no rows.
                            if (result.getStatus() == RESTResult.SUCCESS && items != null) {
                                adapter.addDatas(items);
                            } else {
                                _processReturnFailure(result);
                                LogUtil.e(TAG, "获取包月停车场列表--返回异常！", result);
                            }
                            // Runs after either branch, so a failed status also removes the
                            // overlay, leaving an empty or partial list.
                            flProgress.setVisibility(View.GONE);
                        }
                        , (throwable) -> {
                            throwable.printStackTrace();
                            LogUtil.e(TAG, "获取包月停车场列表--异常！");
                            ToastUtil.showShort(_mApplication, R.string.server_error);
                            // On a thrown error the overlay frame stays visible, but the spinner
                            // is hidden and the tip text is shown in its place.
                            tvTip.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                        }
                ));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // `position` indexes the adapter's items directly, since the list has no header rows added
        // here.
        MonthlyParklotVO item = adapter.getItem(position);
        intent.putExtra("name", item.getName());
        intent.putExtra("price", item.getMonthlyUnitPrice());
        intent.putExtra("id", item.getId());
        // `baseList` is attached only when it has at least one entry, so the receiver sees no
        // extra at all for a null or empty list.
        if(item.getBaseList() != null && item.getBaseList().size() > 0) {
            intent.putParcelableArrayListExtra("baseList", item.getBaseList());
        }
        // The caller receives `RESULT_OK` with the extras "name", "price", "id" and possibly
        // "baseList". Backing out instead leaves no result set here.
        setResult(RESULT_OK, intent);
        finish();
    }
}
