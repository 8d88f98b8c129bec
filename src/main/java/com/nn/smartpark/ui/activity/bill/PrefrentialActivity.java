/*
 * Shows the user's coupon list. The layout is set first; then the toolbar, a list header and the
 * adapter are set up; then the list is fetched from the server into the adapter. initEvent relies
 * on the bound fields already being filled. It must also run before a fetch result arrives,
 * because the callbacks write to adapter and flProgress. The progress overlay is hidden whatever
 * the request's outcome.
 */
package com.nn.smartpark.ui.activity.bill;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.PrefrentialAdapter;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.ToastUtil;

public class PrefrentialActivity extends BaseActivity {
    static final String TAG = PrefrentialActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.fl_progress)
    FrameLayout flProgress;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    private EditText edit;
    private Button btn_exchange;//兑换
    private PrefrentialAdapter adapter; //我的优惠劵适配器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_mine_prefrential);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("我的优惠劵");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The header is inflated without a parent and added before setAdapter, because on older
        // Android versions ListView rejects headers added after an adapter is set.
        View headerView = getLayoutInflater().inflate(R.layout.activity_mine_prefrential_header, null);
        listView.addHeaderView(headerView);
        edit= (EditText) findViewById(R.id.edit);
        //兑换
        btn_exchange= (Button) findViewById(R.id.btn_exchange);
        adapter = new PrefrentialAdapter(this);
        listView.setAdapter(adapter);

    }
    @Override
    protected void initData() {
        getPrefrentialData();
    }



    public void getPrefrentialData() {
        // A non-success status is logged and handed to _processReturnFailure, leaving the list as
        // it was. A thrown error shows the server error toast instead.
        _rxNetAdd(_bind(_apiManager.getService().getPrefrentialList()).subscribe(result -> {
            if (result.getStatus() != RESTResult.SUCCESS) {
                LogUtil.e(TAG, "获取我的优惠劵列表--返回异常！", result);
                _processReturnFailure(result);
            } else {
                adapter.setDatas(result.getList());
            }
            // This runs on both status branches, so the overlay never stays over a finished
            // request.
            flProgress.setVisibility(View.GONE);
        }, throwable -> {
            LogUtil.e(TAG, "获取我的优惠劵列表--异常！");
            ToastUtil.showShort(_mApplication, R.string.server_error);
            flProgress.setVisibility(View.GONE);
        }));
    }

}
