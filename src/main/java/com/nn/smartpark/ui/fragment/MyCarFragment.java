/*
 * Shows the parking status of one of the user's cars. A spinner lists the plates held by the
 * application object. Choosing a plate loads that car's parking info from the API and swaps the
 * matching status fragment into the container. The selected plate (currentCar) and its spinner
 * index (currentPos) are the shared state read and changed by the spinner listener, the
 * set-as-current button, refresh, the unbind dialog and the two car-list event handlers.
 * getParkInfo is the one loading path: it stops early when there is no car or no network, and
 * otherwise keeps at most one request subscription. Some first outcomes post an EventBus event so
 * the map can pause or switch, and the options menu binds or unbinds cars.
 */
package com.nn.smartpark.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseFragment;
import com.nn.smartpark.event.BindCarEvent;
import com.nn.smartpark.event.PauseMapEvent;
import com.nn.smartpark.event.SwitchToMapEvent;
import com.nn.smartpark.event.UpdateCarEvent;
import com.nn.smartpark.event.UserInfoChangeEvent;
import com.nn.smartpark.model.api.vo.ParkInfoVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.activity.car.BindCarActivity;
import com.nn.smartpark.ui.activity.guide.GuideActivity;
import com.nn.smartpark.ui.activity.setup.HelpDetailActivity;
import com.nn.smartpark.ui.fragment.status.NoCarFragment;
import com.nn.smartpark.ui.fragment.status.NoInfoCarFragment;
import com.nn.smartpark.ui.fragment.status.NoParkingCarFragment;
import com.nn.smartpark.ui.fragment.status.ParkingCarFragment;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscription;

public class MyCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = MyCarFragment.class.getSimpleName();

    /**
     * Bundle key that keeps the selected plate across recreation; it is read back in
     * _processInstanceStateView.
     */
    private static final String STATE_CAR = "state_car";

    @Bind(R.id.spinner_PlateNo)
    AppCompatSpinner spinnerPlateNo;
    @Bind(R.id.fl_view)
    FrameLayout flView;
    @Bind(R.id.yo_empty_layout)
    YoEmptyLayout yoEmptyLayout;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.tv_btn)
    Button tvBtn;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Backs the spinner. It is built once over cars in initEvent and replaced by each car-list
     * event, and cars is repointed to the same list each time.
     */
    ArrayAdapter<String> adapter;

    /**
     * One child fragment per parking status, each created lazily on first need and reused on later
     * switches.
     */
    private ParkingCarFragment parkingCarFragment;
    private NoParkingCarFragment noParkingCarFragment;
    private NoInfoCarFragment noInfoCarFragment;
    private NoCarFragment noCarFragment;

    /**
     * Spinner index of currentCar. -1 means nothing is chosen yet, so the selection listener
     * treats any position, 0 included, as a change.
     */
    private int currentPos;
    private String currentCar;
    private List<String> cars;

    private Subscription subscription;
    private MenuItem btnMenu;

    /**
     * Cleared by the first outcome of getParkInfo, whatever it is. The PauseMapEvent and
     * SwitchToMapEvent posts in the success branch fire at most once per fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Makes the first onResume do nothing; every later resume calls onRefresh.
     */
    private boolean isFirstGo = true;

    public static MyCarFragment newInstance() {
        MyCarFragment fragment = new MyCarFragment();
        Bundle bun = new Bundle();
        fragment.setArguments(bun);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registers the onEventMainThread handlers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        currentPos = -1;
        cars = _mApplication.getUserCars();
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_my_car;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void _processInstanceStateView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to the application's current car when the saved bundle has no entry under
            // STATE_CAR.
            currentCar = savedInstanceState.getString(STATE_CAR, _mApplication.getCurrentCar());
        } else {
            currentCar = _mApplication.getCurrentCar();
        }
    }

    @Override
    protected void initEvent() {
        // An existing adapter is reused, so a later initEvent keeps whatever list an event
        // installed.
        if (adapter == null) {
            adapter = new ArrayAdapter<>(_mApplication, R.layout.spinner_item, cars);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        }
        spinnerPlateNo.setAdapter(adapter);
        // Runs before the listener is attached and sets currentPos to the current car's index. The
        // spinner's callback for that same position then sees i == currentPos and starts no second
        // load; the first load is the explicit getParkInfo at the end. Example: current car at
        // index 2 makes currentPos 2, and the report for 2 is ignored.
        initSelection();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.light_blue,
                R.color.app_Accent,
                android.R.color.black);

        spinnerPlateNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a new position reloads. It shows the loading state, fetches the new plate,
                // and shows the set-as-current button only when the plate differs from the
                // application's current car.
                if (i != currentPos) {
                    currentCar = adapter.getItem(i);
                    currentPos = i;
                    yoEmptyLayout.showLoding();
                    getParkInfo();
                    if (!currentCar.equals(_mApplication.getCurrentCar())) {
                        tvBtn.setVisibility(View.VISIBLE);
                    } else {
                        tvBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Makes the plate at currentPos the application's current car, posts UserInfoChangeEvent
        // and stores it under KEY_SELECTED_CAR. The button then hides again because the selected
        // plate is now current.
        tvBtn.setOnClickListener(view -> {
            String newCar = cars.get(currentPos);
            _mApplication.setCurrentCar(newCar);
            ToastUtil.showShort(_mApplication, "设置成功！");
            EventBus.getDefault().post(new UserInfoChangeEvent(newCar));
            _spfApp.saveData("KEY_SELECTED_CAR", newCar);
            tvBtn.setVisibility(View.GONE);
        });
        // A tap retries only while the empty layout is in its error state; taps in any other state
        // do nothing.
        yoEmptyLayout.setOnClickListener(view -> {
            if (yoEmptyLayout.isErrorStatus()) {
                yoEmptyLayout.errorShowLoading();
                getParkInfo();
            }
        });
        getParkInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The car guide opens only after the map guide has been seen. It opens at most once,
            // because guideCar is stored as true once it has been started; the delayed start
            // checks it again, and that the fragment is still attached.
            if (_spfApp.getBooleanData("guideMap")) {
                if (!_spfApp.getBooleanData("guideCar")) {
                    // The delayed task runs on this handler's looper, which is the thread that
                    // calls onHiddenChanged.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (!isAdded() || _spfApp.getBooleanData("guideCar")) return;
                        Intent intent = new Intent(_mApplication, GuideActivity.class);
                        intent.putExtra("type", GuideActivity.TYPE_CAR);
                        startActivity(intent);
                        _spfApp.saveBooleanData("guideCar", true);
                    }, 800);
                }
            }
        }
    }

    private void initSelection() {
        // indexOf gives -1 when the current car is not in the list. In that case the spinner keeps
        // its own position and currentPos stays -1.
        currentPos = cars.indexOf(_mApplication.getCurrentCar());
        if (currentPos >= 0) {
            spinnerPlateNo.setSelection(cars.indexOf(_mApplication.getCurrentCar()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstGo) {
            isFirstGo = false;
        } else {
            onRefresh();
        }
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cancels the in-flight park-info request. The unbind request goes through _rxNetAdd
        // instead and is not touched here.
        unsubscribe();
    }

    /**
     * 取消订阅
     */
    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 获取停车信息
     */
    private void getParkInfo() {
        // A missing plate or the no-car marker shows the no-car view and posts SwitchToMapEvent.
        // Its second argument is true only while guideMap has not yet been stored as true.
        if (TextUtils.isEmpty(currentCar) || currentCar.equals("无车辆")) {
            // isFirst is cleared without a map event, so a later successful load posts none
            // either.
            if (isFirst) {
                isFirst = false;
            }
            processNoCarView();
            swipeLayout.setRefreshing(false);
            if (!_spfApp.getBooleanData("guideMap")) {
                EventBus.getDefault().post(new SwitchToMapEvent(true, true));
            } else {
                EventBus.getDefault().post(new SwitchToMapEvent(true, false));
            }
            return;
        }
        if (!NetUtil.checkNet(_mApplication)) {
            if (isFirst) {
                isFirst = false;
            }
            // Deferred through the view's message queue rather than run inside this call.
            yoEmptyLayout.post(yoEmptyLayout::showNetError);
            swipeLayout.setRefreshing(false);
            return;
        }
        // Drops the earlier request first, so after a plate switch the older plate's response is
        // no longer delivered to these views.
        unsubscribe();
        subscription = _bind(_apiManager.getService().getParkingInfo(currentCar))
                .subscribe(r -> {
                    if (r.getStatus() == RESTResult.SUCCESS) {
                        ParkInfoVO item = r.getData();
                        int state = item.getStatus();
                        LogUtil.e(TAG, "车辆状态-----" + state);
                        // Status 1 shows the parking view and 2 the no-parking view, and both
                        // pause the map on the first outcome. Any other status switches the map on
                        // the first outcome; then 0 shows the no-info view, 3 the no-parking view,
                        // and other values leave the displayed view unchanged.
                        if (state == 1) {
                            if (isFirst) {
                                isFirst = false;
                                EventBus.getDefault().post(new PauseMapEvent(true));
                            }
                            processParkingView(item);
                        } else if (state == 2) {
                            if (isFirst) {
                                isFirst = false;
                                EventBus.getDefault().post(new PauseMapEvent(true));
                            }
                            processNoMoneyView(item);
                        } else {
                            if (isFirst) {
                                isFirst = false;
                                EventBus.getDefault().post(new SwitchToMapEvent(true));
                            }
                            if (state == 0) {
                                processNoInfoView();
                            } else if (state == 3) {
                                processNoMoneyView(item);
                            }
                        }
                    } else {
                        // A non-success reply goes to the base failure handler and then shows the
                        // server-error state. In both branches the refresh indicator is stopped
                        // afterwards.
                        LogUtil.e(TAG, "获取停车信息--返回异常！", r);
                        _processReturnFailure(r);
                        yoEmptyLayout.showServerError();
                    }
                    swipeLayout.setRefreshing(false);
                }, throwable -> {
                    LogUtil.e(TAG, "获取停车信息--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    try {
                        yoEmptyLayout.showServerError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    throwable.printStackTrace();
                });
    }

    /**
     * Each process method replaces the container's child with its cached fragment, then hands off
     * to switchParkStateFragment to push data and hide the empty layout.
     */
    private void processNoInfoView() {
        if (noInfoCarFragment == null) {
            noInfoCarFragment = NoInfoCarFragment.newInstance();
        }
        // commit() schedules the transaction instead of running it immediately.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, noInfoCarFragment).commit();
        switchParkStateFragment(noInfoCarFragment, null);
    }

    private void processNoMoneyView(ParkInfoVO item) {
        if (noParkingCarFragment == null) {
            noParkingCarFragment = NoParkingCarFragment.newInstance();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, noParkingCarFragment).commit();
        switchParkStateFragment(noParkingCarFragment, item);
    }

    private void processParkingView(ParkInfoVO item) {
        if (parkingCarFragment == null) {
            parkingCarFragment = ParkingCarFragment.newInstance();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, parkingCarFragment).commit();
        switchParkStateFragment(parkingCarFragment, item);
    }

    final void processNoCarView() {
        if (noCarFragment == null) {
            noCarFragment = NoCarFragment.newInstance();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, noCarFragment).commit();
        switchParkStateFragment(noCarFragment, null);
    }

    /**
     * The task is posted to the current thread's looper, so it normally runs after the transaction
     * committed just before it. A null item, as passed for the no-info and no-car views, only
     * hides the empty layout.
     */
    private void switchParkStateFragment(final BaseFragment fragment, final ParkInfoVO item) {
        Handler handler = new Handler();
        handler.post(() -> {
            if (item != null) {
                fragment.update(item);
            }
            yoEmptyLayout.setVisibility(View.GONE);
        });
    }

    /**
     * onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected plate, which can differ from the application's current car until the
        // button is pressed.
        outState.putString(STATE_CAR, currentCar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates with the activity's inflater rather than the one passed in. btnMenu is whatever
        // item sits at index 0 after inflation.
        _activity.getMenuInflater().inflate(R.menu.menu_my_car, menu);
        btnMenu = menu.getItem(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_bind_car:
                _goActivity(BindCarActivity.class);
                break;
            case R.id.action_unbind_car:
                // Unbinding is refused while the application's current car is empty or the no-car
                // marker, whatever the spinner shows.
                if (TextUtils.isEmpty(_mApplication.getCurrentCar()) || _mApplication.getCurrentCar().equals("无车辆")) {
                    ToastUtil.showShort(_mApplication, "请先绑定车辆！");
                } else {
                    unbindCar();
                }
                break;
            default:
                // Any other item only prints its menu info to stderr; every case returns the
                // superclass result.
                System.err.print(item.getMenuInfo());
        }
        return super.onOptionsItemSelected(item);
    }


    private void unbindCar() {
        // The plate is captured when the dialog opens. The success handler removes this captured
        // plate, while the request sends the plate selected when OK is pressed.
        final String currentPaltNo = (String) spinnerPlateNo.getSelectedItem();
        new YoDialog.Builder(_activity)
                .setContent("确定要解绑" + currentPaltNo + "这辆车吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .cancelableOut(false)
                .callback(new YoDialog.ButtonCallback() {

                    @Override
                    public void onPositive(YoDialog dialog) {
                        // Registered through _rxNetAdd, not the subscription field, so onPause
                        // does not cancel it.
                        _rxNetAdd(_bind(_apiManager.getService().deleteBindCar((String) spinnerPlateNo.getSelectedItem()))
                                .subscribe(r -> {
                                            if (r.getStatus() == RESTResult.SUCCESS) {
                                                List<String> cars = _mApplication.getUserCars();
                                                String car;
                                                // Example: plates [A, B] with A unbound leave [B]; B
                                                // becomes car, position 0 is selected and then
                                                // loaded by the forced callback below. Unbinding the
                                                // only plate leaves an empty list: car becomes the
                                                // no-car marker and the no-car view is shown.
                                                if (cars.size() > 0) {
                                                    cars.remove(currentPaltNo);
                                                    adapter.remove(currentPaltNo);
                                                    _mApplication.setUserCars(cars);
                                                    if (cars.size() > 0) {
                                                        car = adapter.getItem(0);
                                                        spinnerPlateNo.setSelection(0);
                                                    } else {
                                                        car = "无车辆";
                                                        processNoCarView();
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    // 解绑的是当前车辆时切换当前车辆
                                                    if (currentPaltNo.equals(_mApplication.getCurrentCar())) {
                                                        EventBus.getDefault().post(new UserInfoChangeEvent(car));
                                                        _mApplication.setCurrentCar(car);
                                                        _spfApp.saveData("KEY_SELECTED_CAR", car);
                                                    }
                                                    // The spinner reports nothing when position 0
                                                    // stays selected, so the first plate loads here.
                                                    if (cars.size() > 0) {
                                                        currentPos = -1;
                                                        spinnerPlateNo.getOnItemSelectedListener().onItemSelected(spinnerPlateNo, null, 0, 0);
                                                    }
                                                }
                                                // Saved as JSON under the user key "car", including
                                                // when the list was already empty.
                                                _spfUser.saveData("car", _gson.toJson(cars));
                                                _hideProgressDialog();
                                                ToastUtil.showShort(_mApplication, "操作成功！");
                                            } else {
                                                // A non-success reply opens the unbind help page
                                                // before passing the result to the base failure
                                                // handler.
                                                Intent intent = new Intent(_activity, HelpDetailActivity.class);
                                                intent.putExtra("type", HelpDetailActivity.TYPE_UNBIND_CAR);
                                                startActivity(intent);
                                                LogUtil.e(TAG, "解绑车辆--返回异常！", r);
                                                _processReturnFailure(r);
                                            }
                                        },
                                        throwable -> {
                                            // A transport error only logs and shows a toast; the
                                            // list and the spinner stay as they were.
                                            LogUtil.e(TAG, "解绑车辆--异常！");
                                            ToastUtil.showShort(_mApplication, R.string.server_error);
                                        }));

                        // The dialog closes as soon as the request is subscribed, without waiting
                        // for its reply.
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(BindCarEvent event) {
        // Builds a new adapter over the event's list and points cars at that same list. Only when
        // exactly one car is bound does it set currentCar and show the no-info view directly. With
        // more cars, currentCar, currentPos and the child view are not changed here.
        cars = event.getCars();
        adapter = new ArrayAdapter<>(_mApplication, R.layout.spinner_item,
                event.getCars());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerPlateNo.setAdapter(adapter);
        ToastUtil.showShort(_mApplication, "操作成功！");
        if (event.getCars().size() == 1) {
            currentCar = event.getCars().get(0);
            processNoInfoView();
        }
    }

    public void onEventMainThread(UpdateCarEvent event) {
        // Rebuilds the adapter like the bind handler, then realigns currentPos with the
        // application's current car and reloads. If that car is not in the new list, currentPos is
        // -1, currentCar keeps its old value and that plate is loaded.
        cars = event.getCars();
        adapter = new ArrayAdapter<>(_mApplication, R.layout.spinner_item, cars);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerPlateNo.setAdapter(adapter);
        initSelection();
        // The spinner reports nothing for the reselected current car, so it is loaded here.
        if (currentPos >= 0) {
            currentCar = cars.get(currentPos);
            tvBtn.setVisibility(View.GONE);
        }
        getParkInfo();
    }

    @Override
    public void onRefresh() {
        // With no plates in the spinner, only the refresh indicator is stopped. Otherwise it
        // reloads currentCar and does not read the spinner again.
        if (spinnerPlateNo != null && spinnerPlateNo.getCount() > 0) {
            getParkInfo();
        } else {
            swipeLayout.setRefreshing(false);
        }
    }
}
