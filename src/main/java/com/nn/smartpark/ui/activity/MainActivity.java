/*
 * Control starts in initEvent. A logout intent finishes the screen before anything is set up;
 * otherwise it registers for EventBus events, wires the drawer and sets up the two tab fragments.
 * The fragments are looked up by tag first, so after recreation the ones the FragmentManager
 * restored are reused rather than added a second time. showTab keeps the fragments' visibility and
 * the selected state of the two tab buttons in step. Events from other screens switch to the map,
 * open the map guide, record that the guide was seen or retitle the toolbar, and onDestroy undoes
 * the registration.
 */
package com.nn.smartpark.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nn.smartpark.R;
import com.nn.smartpark.app.Constants;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.GuideMapEvent;
import com.nn.smartpark.event.SwitchToMapEvent;
import com.nn.smartpark.event.UserInfoChangeEvent;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.nn.smartpark.ui.activity.account.MeActivity;
import com.nn.smartpark.ui.activity.bill.BillListActivity;
import com.nn.smartpark.ui.activity.bill.MonthActivity;
import com.nn.smartpark.ui.activity.bill.PrefrentialActivity;
import com.nn.smartpark.ui.activity.guide.GuideActivity;
import com.nn.smartpark.ui.activity.order.AppointmentListActivity;
import com.nn.smartpark.ui.fragment.BaiduMapFragment;
import com.nn.smartpark.ui.fragment.MyCarFragment;

import de.greenrobot.event.EventBus;

/**
 * The main screen: the map and my-car tabs in fl_container, switched with show/hide, and a drawer
 * with the account and the screens only this one starts. Extra "type" 1 logs out.
 */
public class MainActivity extends BaseActivity {
    /**
     * The "type" extra value that processType treats as logout; any other value, or a missing
     * extra (read as 0), keeps the screen open.
     */
    public static final int TYPE_LOGOUT = 1;
    private static final String TAG_MAP = "map", TAG_MY_CAR = "my_car";

    Toolbar toolbar;
    TextView tvNick;
    RelativeLayout drawerTitle;
    ListView drawerList;
    RelativeLayout drawerView;
    DrawerLayout drawer;
    FrameLayout flContainer;
    LinearLayout llMap;
    LinearLayout llMyCar;
    ImageView imgMap;
    TextView tvMap;
    ImageView imgMyCar;
    TextView tvMyCar;

    /**
     * Set in initEvent, either found by tag or newly created, and read by showTab.
     */
    private Fragment mapFragment, myCarFragment;

    /**
     * Indexed by drawer row position, so its order must match the four labels given to the drawer
     * adapter in initEvent.
     */
    private final Class[] drawerScreens = {BillListActivity.class, MonthActivity.class,
            PrefrentialActivity.class, AppointmentListActivity.class};

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // Runs before registering, so a logout intent finishes the screen without subscribing to
        // events or building fragments.
        if (processType(getIntent())) return;
        EventBus.getDefault().register(this);
        toolbar.setTitle(_mApplication.getCurrentCar());
        setSupportActionBar(toolbar);
        // Shows the home arrow; onOptionsItemSelected turns a tap on it into opening the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerTitle.setOnClickListener(v -> {
            drawer.closeDrawer(drawerView);
            _goActivity(MeActivity.class);
        });
        // The labels line up with drawerScreens; for example, tapping row 1 opens MonthActivity.
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"我的账单", "我的包月卡", "我的优惠劵", getString(R.string.search_order)}));
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            drawer.closeDrawer(drawerView);
            _goActivity(drawerScreens[position]);
        });

        mapFragment = getSupportFragmentManager().findFragmentByTag(TAG_MAP);
        myCarFragment = getSupportFragmentManager().findFragmentByTag(TAG_MY_CAR);
        // After recreation the FragmentManager has already restored both tagged fragments, so this
        // branch runs only on a fresh start; adding them again would stack duplicates in
        // fl_container.
        if (mapFragment == null) {
            mapFragment = BaiduMapFragment.newInstance();
            myCarFragment = MyCarFragment.newInstance();
            // Both fragments are added in one transaction with the map hidden, so the my-car tab
            // is visible at start.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mapFragment, TAG_MAP)
                    .add(R.id.fl_container, myCarFragment, TAG_MY_CAR)
                    .hide(mapFragment).commit();
        }
        // With neither button selected yet, the early-return test in showTab fails, so the my-car
        // tab is shown and its button marked selected.
        showTab(false);
        llMap.setOnClickListener(v -> showTab(true));
        llMyCar.setOnClickListener(v -> showTab(false));
    }

    /** The drawer header shows the current number each time the screen comes back. */
    @Override
    protected void onResume() {
        super.onResume();
        tvNick.setText(_mApplication.getLoginUser().getMobile());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // launched the screen.
        setIntent(intent);
        processType(intent);
    }

    /**
     * Type 1: logged out or the session ended; clears the login and opens the login screen.
     */
    private boolean processType(Intent intent) {
        if (intent.getIntExtra("type", 0) != TYPE_LOGOUT) return false;
        // Sets SPF_KEY_LOGIN to false and clears every key held by _spfUser before the login
        // screen opens.
        _spfApp.saveBooleanData(Constants.SPF_KEY_LOGIN, false);
        _spfUser.clearDatas();
        _goActivity(LoginActivity.class);
        finish();
        return true;
    }

    private void showTab(boolean map) {
        // Returns early only when the buttons already show the requested tab, e.g. map=true with
        // llMap selected and llMyCar not; any other state, including both unselected, runs the
        // transaction.
        if (map == llMap.isSelected() && map != llMyCar.isSelected()) return;
        // Show and hide share one transaction, so the switch is applied as a single step.
        getSupportFragmentManager().beginTransaction()
                .show(map ? mapFragment : myCarFragment)
                .hide(map ? myCarFragment : mapFragment).commit();
        // These flags are what the early-return test reads next time, so they must change together
        // with the fragments.
        llMap.setSelected(map);
        llMyCar.setSelected(!map);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, enabled in initEvent.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The two flags are checked separately, so one event can both show the map tab and open
     * GuideActivity with TYPE_MAP.
     */
    public void onEventMainThread(SwitchToMapEvent event) {
        if (event.isSwitch()) {
            showTab(true);
        }
        if (event.isFirst()) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("type", GuideActivity.TYPE_MAP);
            startActivity(intent);
        }
    }

    public void onEventMainThread(GuideMapEvent event) {
        // Stores SPF_KEY_GUIDE_MAP as true; nothing else on this screen changes.
        _spfApp.saveBooleanData(Constants.SPF_KEY_GUIDE_MAP, true);
    }

    public void onEventMainThread(UserInfoChangeEvent event) {
        toolbar.setTitle(event.getCurrentCar());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so events stop reaching this screen before it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
