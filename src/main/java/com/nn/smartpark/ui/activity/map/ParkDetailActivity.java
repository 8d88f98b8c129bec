/*
 * Shows one parking lot's name, address, free and total spaces and price from a ParkLocInfoVO
 * passed in the intent, and starts Baidu navigation from the caller's position to the lot.
 * initData reads the lot and the start point from extras, and initEvent fills the views from the
 * lot. The go button checks the navigation engine and calls launchNavigator, whose callback opens
 * BNavigatorActivity.
 */
package com.nn.smartpark.ui.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.navisdk.BaiduNaviManager;
import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.model.bean.ParkLocInfoVO;
import com.nn.smartpark.utils.ToastUtil;
import com.testin.agent.TestinAgent;

public class ParkDetailActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = ParkDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;


    @Bind(R.id.img)
    ImageView img;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_useable)
    TextView tvUseable;

    @Bind(R.id.tv_total)
    TextView tvTotal;

    @Bind(R.id.tv_price)
    TextView tvPrice;

    @Bind(R.id.btn_go)
    Button tvBtn;

    private ParkLocInfoVO infoVO;
    private double lat;
    private double lng;
    private String area;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_park_detail);
    }

    @Override
    protected void initEvent() {

        toolbar.setTitle("详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without a lot, all three figures show the unknown placeholder, and the name and address
        // keep the layout's text.
        if(infoVO==null){
            tvPrice.setText("未知");
            tvUseable.setText("未知");
            tvTotal.setText("/未知");
        }else {
            String price = infoVO.getUnitPrice();
            String useable = infoVO.getParkingSpaceLeft();
            String total = infoVO.getParkingSpaceTotal();
            // Each empty or null figure is replaced by the placeholder on its own. The total gets
            // a slash prefix so it reads after the free count, e.g. "12" and "/80".
            if (TextUtils.isEmpty(total)) {
                tvTotal.setText("/未知");
            } else {
                tvTotal.setText("/" + total);
            }
            if (TextUtils.isEmpty(useable)) {
                tvUseable.setText("未知");
            } else {
                tvUseable.setText(useable);
            }
            if (TextUtils.isEmpty(price)) {
                tvPrice.setText("未知");
            } else {
                tvPrice.setText(price);
            }
        }

        if (infoVO != null) {
            tvName.setText(infoVO.getName());
            tvLocation.setText(infoVO.getAddress());
        }
        tvBtn.setText("到这里去");
        tvBtn.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            // The start point and area are the caller's, and a missing double reads as 0.
            infoVO = bun.getParcelable("parkinfo");
            lat = bun.getDouble("lat");
            lng = bun.getDouble("lng");
            area = bun.getString("area");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                // Any exception from the check or from launchNavigator, such as an unparsable
                // coordinate, is printed and uploaded to Testin instead of crashing the screen.
                try {
                    boolean isInitSuccess = BaiduNaviManager.getInstance().checkEngineStatus(_mApplication);
                    if (!isInitSuccess) {
                        ToastUtil.showShort(_mApplication, "导航初始化失败");
                    } else {
                        launchNavigator();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TestinAgent.uploadException(_mApplication, "ParkDetailActivity---启动导航", e);
                }
                break;
        }
    }

    /**
     * 启动导航
     */
    private void launchNavigator() {
        // The destination coordinates are strings parsed with Double.valueOf, so a non-numeric
        // value throws NumberFormatException into onClick's catch.
        BaiduNaviManager.getInstance().launchNavigator(this, lat, lng, area, Double.valueOf(infoVO.getLocation().getLat()), Double.valueOf(infoVO.getLocation().getLng()), infoVO.getName(), 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {
            @Override
            public void onJumpToNavigator(Bundle configParams) {


                // Hands the SDK's configuration bundle to BNavigatorActivity unchanged.
                Intent intent = new Intent(ParkDetailActivity.this, BNavigatorActivity.class);
                intent.putExtras(configParams);
                startActivity(intent);
            }

            @Override
            public void onJumpToDownloader() {

            }
        });
    }

    /**
     * Below 1000 it returns whole meters; otherwise it returns kilometers with one truncated
     * decimal. For example, 2345 gives 2345 % 1000 = 345 and 345 / 100 = 3, so "2.3公里", and 1050
     * gives "1.0公里".
     */
    private String processDistance(int distance) {
        String s;
        if (distance < 1000) {
            s = distance + "米";
        } else {
            String sp = "" + (distance % 1000) / 100;
            s = (distance / 1000) + "." + sp.substring(0, 1) + "公里";

        }
        return s;
    }
}
