/*
 * Shows a Baidu map centred on the device's location and marks nearby car parks from one of two
 * sources, chosen by isNNMode: a Baidu nearby POI search, or the app's own car-park service
 * reached through _apiManager. The first location fix centres the map and starts a Baidu search,
 * and each finished map move reloads around the new centre. Baidu results pass through
 * onGetPoiResult, which turns them into ParkLocInfoVO entries; server results replace
 * mOverlayInfos directly. Both paths end in addInfosOverlay, which draws the markers and fills the
 * bottom card with the first car park. Typing in the search box requests suggestions; tapping one
 * runs a nearby search around it and sets isNeedSearchMode so the reply recentres the map. The map
 * view and the location client are paused and resumed with the fragment's lifecycle, with its
 * hidden state and with EventBus events.
 */
package com.nn.smartpark.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.nn.smartpark.R;
import com.nn.smartpark.adapter.MapSeachAdpter;
import com.nn.smartpark.app.base.BaseFragment;
import com.nn.smartpark.event.PauseMapEvent;
import com.nn.smartpark.event.ResumeMapEvent;
import com.nn.smartpark.model.api.vo.NNParkMsg;
import com.nn.smartpark.model.api.vo.ParkDetailVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.bean.ParkLocInfoVO;
import com.nn.smartpark.model.bean.enums.LocationBean;
import com.nn.smartpark.ui.activity.map.BNavigatorActivity;
import com.nn.smartpark.ui.activity.map.MapResultListActivity;
import com.nn.smartpark.ui.activity.map.ParkDetailActivity;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.ToastUtil;
import com.testin.agent.TestinAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BaiduMapFragment extends BaseFragment implements View.OnClickListener, OnGetPoiSearchResultListener, OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
    static final String TAG = BaiduMapFragment.class.getSimpleName();
    /**
     * Written only while the search box is open, so a missing key reads as false when state is
     * restored.
     */
    private static final String SAVE_KEY_SEARCHING = "save_searching";
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.ll_search_location)
    LinearLayout llSearchLocation;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.list_search)
    ListView listSearch;
    @Bind(R.id.img_btn_clear)
    ImageView imgBtnClear;
    @Bind(R.id.img_btn_back)
    ImageView imgBtnBack;

    @Bind(R.id.img_btn_traffic)
    ImageView imgBtnTraffic;
    @Bind(R.id.img_btn_switch)
    ImageView imgBtnSwitch;
    @Bind(R.id.img_btn_zoom_in)
    ImageView imgBtnZoonIn;
    @Bind(R.id.img_btn_zoom_out)
    ImageView imgBtnZoonOut;
    @Bind(R.id.img_btn_my_loc)
    ImageView imgBtnMyLoc;
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_useable)
    TextView tvUseable;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ic_navigation)
    ImageView icNavigation;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.ll_nav)
    LinearLayout llNav;
    @Bind(R.id.ll_smart_park)
    LinearLayout llSmartPark;
    private BaiduMap mBaiduMap;
    private PopupWindow switchPop;


    /**
     * Starting zoom and the value both zoom buttons step from. Only the buttons and a suggestion
     * search change it; zooming with gestures does not update it.
     */
    private float zoomLevel = 14.5f;

    private String mCurrentDistrict;//当前区域
    /**
     * Plain marker icon. Both icons are created in setupView, must exist before any marker is
     * drawn, and are recycled in onDestroy.
     */
    private BitmapDescriptor mIconMaker; //地图marker
    /**
     * Icon for the one highlighted marker.
     */
    private BitmapDescriptor mCurrentIconMaker;
    /**
     * The marker that currently has the highlighted icon. setInfoWindowClick gives it back the
     * plain icon before highlighting another marker.
     */
    private Marker mCurrentMarker;
    /**
     * Data behind the highlighted marker. The bottom card, the detail screen and launchNavigator
     * all read it, so it must be set before any of them runs.
     */
    private ParkLocInfoVO mCurrentOverlayInfo;
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Set to false on the first fix with a non-zero latitude and never reset, so only that fix
     * moves the map.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Registered with the location client in startLocation and unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Reverse-geocodes the map centre after every finished move and is destroyed in onDestroy.
     */
    GeoCoder mSearch = null; // 搜索模块

    private boolean isTraffic = false; //是否显示交通状况

    /**
     * Zero means no fix yet. The my-location button and the list menu both test for it.
     */
    private double mCurrentLatitude = 0, mCurrentLongitude = 0;//当前位置经纬度
    private String mCurrentCity = null;

    /**
     * Map centre: the first fix at first, then the target of each finished map move. The server
     * query and the list screen use this, not the device position.
     */
    private double myCentureLatitude = 0, myCentureLongitude = 0;

    /**
     * Car parks currently drawn. Baidu mode clears and refills this list, while NN mode replaces
     * it with the server's list, so later clear() calls act on that list.
     */
    private List<ParkLocInfoVO> mOverlayInfos = new ArrayList<>();
    /**
     * Markers in the same order as mOverlayInfos. It is cleared together with the map each time a
     * new set is drawn.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    /**
     * Stays null until the first fix with a non-zero latitude.
     */
    private LatLng mCurrentLatLng;

    private MapSeachAdpter seachAdpter = null;

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private InputMethodManager imm;
    /**
     * True while the search box is open. rl_search sets it and img_btn_back clears it, and it
     * survives a saved instance state.
     */
    boolean isSearching;

    /**
     * Set only in processParkDetail, and passed to the detail screen only in NN mode.
     */
    private ParkDetailVO mParkDetailVO;
    /**
     * False by default, so the fragment starts in Baidu mode. It selects the data source in
     * updateMapState and controls the price block in showResultCard, the detail extra and the list
     * type.
     */
    boolean isNNMode;
    /**
     * Set when a suggestion is tapped. Every path through onGetPoiResult clears it and hides the
     * progress dialog shown at that tap.
     */
    boolean isNeedSearchMode; //是否是搜索完地址后的搜索周边停车场


    public static BaiduMapFragment newInstance() {

        BaiduMapFragment fragment = new BaiduMapFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu, and the list action is not added.
        setHasOptionsMenu(true);
        // Lets PauseMapEvent and ResumeMapEvent reach the two onEvent methods. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void _processInstanceStateView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(SAVE_KEY_SEARCHING)) {
                isSearching = false;
                hideSearch();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isSearching) {
            outState.putBoolean(SAVE_KEY_SEARCHING, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_map;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (mapView != null) {
            if (hidden) {
                pauseMap();
            } else {
                resumeMap();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Restarts the location client only if it is stopped, so a second resume does not start it
     * twice.
     */
    private void resumeMap() {
        mapView.onResume();
        mapView.setVisibility(View.VISIBLE);
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }

    }


    /**
     * Hides the view before pausing it and stops location updates, which also stops the 10 s
     * fixes.
     */
    private void pauseMap() {
        mapView.setVisibility(View.INVISIBLE);
        mapView.onPause();
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    public void onEvent(PauseMapEvent event) {
        // The pause runs 3000 ms later. new Handler() binds to the looper of the thread delivering
        // the event, so the event must be posted on a thread that has one. mapView is checked
        // again when the delay ends because onDestroy may have nulled it meanwhile, and a map
        // shown again by then is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapView != null && isHidden()) {
                    pauseMap();
                }
            }
        }, 3000);
    }

    /**
     * This runs at once. A pause posted less than 3 s earlier still fires afterwards, but only
     * pauses a hidden map.
     */
    public void onEvent(ResumeMapEvent event) {
        if (mapView != null) {
            resumeMap();
        }

    }


    @Override
    protected void initEvent() {
        // initBaidu must run before setLinstener, because setLinstener attaches listeners to
        // mBaiduMap, which initBaidu obtains. setupView prepares the marker icons before any
        // result can be drawn.
        setupView();
        initBaidu();
        setLinstener();
    }

    @Override
    protected void initData() {
        imm = (InputMethodManager) _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //获取 联想搜索实例
        mSuggestionSearch = SuggestionSearch.newInstance();
        // Suggestion replies arrive in onGetSuggestionResult. The adapter created next holds the
        // rows shown in listSearch.
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        seachAdpter = new MapSeachAdpter(_activity);
        listSearch.setAdapter(seachAdpter);
    }

    public void initBaidu() {
        // Every map call in this class goes through mBaiduMap, so nothing may touch it before this
        // line.
        mBaiduMap = mapView.getMap();
        // The built-in zoom controls are hidden because the image buttons handle zoom through
        // zoomLevel.
        mapView.showZoomControls(false);
        mBaiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(zoomLevel);
        mBaiduMap.setMapStatus(msu1);

        // Runs after mBaiduMap is set, because startLocation enables the location layer on it.
        startLocation();

        //注册导航引擎初始化监听
        try {
            // The engine is initialised once here. Failures are only printed, and ll_nav checks
            // the engine status again before every launch. getSdcardDir gives null when external
            // storage is not mounted.
            BaiduNaviManager.getInstance().initEngine(_activity, getSdcardDir(), mNaviEngineInitListener,
                    new LBSAuthManagerListener() {
                        @Override
                        public void onAuthResult(int i, String s) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);


        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);


    }

    /**
     * Requests a fix every 10000 ms in bd09ll coordinates, the map's own system, with address
     * fields so that street, district and city can be read.
     */
    private void startLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(_activity);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    // 定位监听器
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            mCurrentLatitude = location.getLatitude();
            // A latitude of 0 counts as no fix and returns here. mCurrentLatitude has already been
            // set to 0 by then, which the my-location button and the list menu read as no
            // position.
            if (mCurrentLatitude == 0) {
                return;
            }
            LogUtil.i(TAG, "------我的位置-------" + location.getAddrStr());
            mCurrentLongitude = location.getLongitude();
            mCurrentDistrict = location.getDistrict();
            mCurrentCity = location.getCity();
            // Feeds the location layer with the device heading and the new coordinates.
            MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                    .direction(location.getDirection()).latitude(mCurrentLatitude)
                    .longitude(mCurrentLongitude).build();
            mBaiduMap.setMyLocationData(locData);

            // Kept so the my-location button can restore the label without waiting for a new fix.
            currentStreet = location.getStreet();
            // Concatenating a null street gives text ending in "null". A later fix with a real
            // street repairs the label, while a label set from a suggestion is left as it is.
            if (tvLocation.getText().toString().contains("null")) {
                tvLocation.setText("我的位置： " + location.getStreet());
            }

            // Each fix keeps mCurrentLatLng current, so result distances, the Baidu-mode reload
            // on switching and navigation all start from the latest position. Only the first fix
            // centres the map and loads car parks.
            //当前位置
            mCurrentLatLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
            if (isFirstLoc) {

                isFirstLoc = false;
                // The centre starts at the device position, so a server query made before any pan
                // still has coordinates.
                myCentureLatitude = mCurrentLatitude;
                myCentureLongitude = mCurrentLongitude;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mCurrentLatLng);
                mBaiduMap.animateMapStatus(u);


                // Always a Baidu search, whatever the mode at that moment.
                getBaiduParking(mCurrentLatLng);
                tvLocation.setText("我的位置： " + location.getStreet());

            }
        }


    }

    /**
     * Searches for car parks within 2500 m of the tapped suggestion's point, first page, 10
     * results. These are the same parameters as getBaiduParking, and the reply also goes to
     * onGetPoiResult.
     */
    private void doSearch(int position) {
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(seachAdpter.getItem(position).pt)
                .keyword("停车场")
                .radius(2500)
                .pageNum(0)
                .pageCapacity(10));
    }

    private void setupView() {
        mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
        mCurrentIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_mark);
    }

    private void setLinstener() {
        // Shows the suggestion's key in the label and opens a progress dialog that onGetPoiResult
        // closes. isSearching is true whenever the list is visible, so the back click here closes
        // the search box.
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvLocation.setText(seachAdpter.getItem(position).key);
                _showProgressDialog();
                isNeedSearchMode = true;
                doSearch(position);
                imgBtnBack.performClick();
            }
        });
        // 当输入关键字变化时，动态更新建议列表
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int
                    before, int count) {
                // Empty text clears the suggestions instead of sending a request.
                if (cs.length() <= 0) {
                    if (seachAdpter != null && seachAdpter.getCount() > 0) {
                        seachAdpter.clear();
                        seachAdpter.notifyDataSetChanged();
                    }
                } else {
                    // Suggestions need a city. Before a fix has provided one, any typed text is
                    // cleared, and that re-enters this method with length 0.
                    if (mCurrentCity != null) {
                        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                .keyword(cs.toString())
                                .city(mCurrentCity));
                    } else {
                        etSearch.setText("");
                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // All these clicks go to onClick, which switches on the view id.
        rlSearch.setOnClickListener(this);
        imgBtnBack.setOnClickListener(this);
        imgBtnClear.setOnClickListener(this);
        imgBtnMyLoc.setOnClickListener(this);
        imgBtnZoonIn.setOnClickListener(this);
        imgBtnZoonOut.setOnClickListener(this);
        imgBtnTraffic.setOnClickListener(this);
        imgBtnSwitch.setOnClickListener(this);
        llNav.setOnClickListener(this);
        llBottom.setOnClickListener(this);


        // Only the end of a status change triggers a reload, so dragging or zooming does not send
        // a request per frame.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                updateMapState(mapStatus);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map hides any open info window.
                mBaiduMap.hideInfoWindow();
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                setInfoWindowClick(marker);


                // Returning true consumes the click, so the map does not also handle the tap.
                return true;
            }
        });

    }


    /**
     * Stores the new centre, reverse-geocodes it, and reloads car parks around it from the active
     * source.
     */
    private void updateMapState(MapStatus mapStatus) {
        LatLng mCenterLatLng = mapStatus.target;
        myCentureLatitude = mCenterLatLng.latitude;
        myCentureLongitude = mCenterLatLng.longitude;
        LatLng ptCenter = new LatLng(myCentureLatitude, myCentureLongitude);
        //反Geo搜索
        mSearch.reverseGeoCode(
                new ReverseGeoCodeOption().location(ptCenter));

        //这里调用接口服务getNNParkList
        if (isNNMode) {
            getNNParkList();
        } else {
            //用百度搜索
            getBaiduParking(ptCenter);
        }
    }

    /**
     * Asynchronous. The result lands in onGetPoiResult, which clears and redraws the markers.
     */
    private void getBaiduParking(LatLng ll) {
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(ll)
                .keyword("停车场")
                .radius(2500)
                .pageNum(0)
                .pageCapacity(10));

    }

    private void getNNParkList() {
        // The map and both lists are cleared before the request, so old markers are gone even if
        // the request fails.
        mBaiduMap.clear();
        mOverlayInfos.clear();
        mMarkers.clear();
        _rxNetAdd(_bind(_apiManager.getService()
                .getNNParkList("" + myCentureLatitude, "" + myCentureLongitude, "2500"))
                .subscribe(new Action1() {
                               @Override
                               public void call(Object o) {


                                   NNParkMsg result = (NNParkMsg) o;

                                   // Success needs status "1" and a non-null list. Any other reply
                                   // shows the server's message instead.
                                   if (result.getStatus().equals("1") && result.getResults() != null) {
                                       mOverlayInfos = result.getResults();
                                       if (mOverlayInfos.size() > 0) {
                                           addInfosOverlay();
                                           // The card is shown only when at least one car park
                                           // came back. addInfosOverlay has already filled it with
                                           // the first one.
                                           llBottom.setVisibility(View.VISIBLE);
                                       } else {
                                           llBottom.setVisibility(View.GONE);
                                           ToastUtil.showShort(_mApplication, "附近没有找到停车场!");
                                       }


                                   } else {

                                       ToastUtil.showShort(_mApplication, result.getMessage());
                                       LogUtil.e(TAG, "获取NN停车场列表--返回异常！");
                                   }

                               }
                           },
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                LogUtil.e(TAG, "获取NN停车场列表/详情--异常！");
                                ToastUtil.showShort(_mApplication, R.string.server_error);
                            }
                        }));
    }

    /**
     * On success, shows the detail's price and space counts and keeps the detail for the detail
     * screen. A failure whose message is the not-found text is dropped without a toast.
     */
    final void processParkDetail(RESTResult<ParkDetailVO> result) {
        if (result.getStatus() == RESTResult.SUCCESS) {
            llSmartPark.setVisibility(View.VISIBLE);
            mParkDetailVO = result.getData();
            tvPrice.setText(mParkDetailVO.getPrice() + "元");
            tvTotal.setText("/" + mParkDetailVO.getParkingSpaceTotal());
            tvUseable.setText(mParkDetailVO.getParkingSpaceAvailable());

        } else {
            if (!result.getMessage().equals("找不到对应停车场数据")) {
                ToastUtil.showShort(_mApplication, R.string.server_error);
                LogUtil.e(TAG, "获取NN停车场详情--返回异常！");
            }
        }
    }


    /**
     * Latest street from a fix, shown again by the my-location button.
     */
    private String currentStreet = "";
    /**
     * Screen position of the switch button. It is filled once, when the popup is first built, and
     * reused for every later show.
     */
    int[] location = new int[2];

    /**
     * Only logs each stage. ll_nav asks the engine for its status at tap time instead of keeping
     * any state here.
     */
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        @Override
        public void engineInitSuccess() {
            LogUtil.i(TAG, "导航初始化成功");
        }

        @Override
        public void engineInitStart() {
            LogUtil.i(TAG, "导航初始化开始...");
        }

        @Override
        public void engineInitFail() {
            LogUtil.i(TAG, "导航初始化失败");

        }
    };


    // 标注点击事件
    private boolean setInfoWindowClick(Marker marker) {

        if (mCurrentMarker != null) {
            mCurrentMarker.setIcon(mIconMaker);
        }
        mCurrentMarker = marker;
        marker.setIcon(mCurrentIconMaker);
        marker.setToTop();
        mCurrentOverlayInfo = marker.getExtraInfo().getParcelable("Overlayinfo");
        assert mCurrentOverlayInfo != null;

        showResultCard(mCurrentOverlayInfo);
        return true;
    }

    /**
     * Loads one car park's detail by uid and hands the reply to processParkDetail. A network error
     * shows the server-error toast.
     */
    private void getParkingDetail(String uid) {
        _rxNetAdd(_bind(_apiManager.getService()
                .getParkingDetail(uid))
                .subscribe(new Action1() {
                               @Override
                               public void call(Object o) {
                                   RESTResult<ParkDetailVO> result = (RESTResult<ParkDetailVO>) o;
                                   processParkDetail(result);
                               }
                           },
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                LogUtil.e(TAG, "获取停车场详情--异常！");
                                ToastUtil.showShort(_mApplication, R.string.server_error);
                            }
                        }));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_clear:
                // Clearing the text also clears the adapter through the text watcher's empty
                // branch.
                etSearch.setText("");
                seachAdpter.clear();
                break;
            case R.id.ll_bottom:
                Intent intent = new Intent(_activity, ParkDetailActivity.class);
                // Both the selection and a district from a fix are required; otherwise the tap
                // does nothing.
                if (mCurrentOverlayInfo == null || mCurrentDistrict == null) {
                    return;
                }
                intent.putExtra("parkinfo", mCurrentOverlayInfo);
                if (isNNMode) {
                    intent.putExtra("parkdetail", mParkDetailVO);
                }
                // Passes the device position, not the map centre.
                intent.putExtra("lat", mCurrentLatitude);
                intent.putExtra("lng", mCurrentLongitude);
                intent.putExtra("area", mCurrentDistrict);

                startActivity(intent);


                break;
            case R.id.img_btn_traffic:
                // Switches the icon and the traffic layer together, then flips the flag, so the
                // flag always records the state now shown.
                if (isTraffic) {
                    imgBtnTraffic.setImageResource(R.drawable.ic_roadcondition_off);
                    mBaiduMap.setTrafficEnabled(false);
                } else {
                    imgBtnTraffic.setImageResource(R.drawable.ic_roadcondition_on);
                    mBaiduMap.setTrafficEnabled(true);
                }
                isTraffic = !isTraffic;
                break;
            case R.id.img_btn_switch:
                popSwitchMap(view);
                break;
            case R.id.rl_search:
                // Opens the search box only if it is closed, focuses the field and toggles the
                // soft keyboard.
                if (!isSearching) {
                    isSearching = true;
                    imgBtnBack.setImageResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                    llSearchLocation.setVisibility(View.GONE);
                    imgBtnClear.setVisibility(View.VISIBLE);
                    etSearch.setVisibility(View.VISIBLE);
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.img_btn_back:
                // Back closes an open search. Otherwise it opens one through rl_search's handler.
                if (isSearching) {
                    isSearching = false;
                    hideSearch();
                } else {
                    rlSearch.performClick();
                }
                break;
            case R.id.img_btn_zoom_in:
                // From 14.5, zoom in steps through about 15.4, 16.3, 17.2 and 18.1; at 18.1 the
                // check stops further zooming in. Zoom out goes down by 0.9 until the value falls
                // below 3, ending at about 2.8.
                if (zoomLevel > 18f) {
                    ToastUtil.showShort(_mApplication, "已放大至最高级别");
                    return;
                }
                zoomLevel = zoomLevel + 0.9f;
                MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(zoomLevel);
                mBaiduMap.setMapStatus(msu1);
                break;
            case R.id.img_btn_zoom_out:
                if (zoomLevel < 3f) {
                    ToastUtil.showShort(_mApplication, "已缩小至最低级别");
                    return;
                }
                zoomLevel = zoomLevel - 0.9f;
                MapStatusUpdate msu2 = MapStatusUpdateFactory.zoomTo(zoomLevel);
                mBaiduMap.setMapStatus(msu2);
                break;
            case R.id.img_btn_my_loc:
                // Centres on the last fix only when both coordinates are non-zero.
                if (mCurrentLatitude != 0 && mCurrentLongitude != 0) {
                    LatLng u = new LatLng(mCurrentLatitude, mCurrentLongitude);
                    MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(u);
                    mBaiduMap.animateMapStatus(u1);
                    tvLocation.setText("我的位置： " + currentStreet);
                }
                break;
            case R.id.ll_nav:
                try {
                    // Navigation needs a ready engine and a selected car park. Exceptions are
                    // reported to TestinAgent and do not propagate.
                    boolean isInitSuccess = BaiduNaviManager.getInstance().checkEngineStatus(_mApplication);
                    if (!isInitSuccess) {
                        ToastUtil.showShort(_mApplication, "导航初始化失败");
                        return;
                    }
                    launchNavigator();
                } catch (Exception e) {
                    e.printStackTrace();
                    TestinAgent.uploadException(_mApplication, "BaiduMapFragment---启动导航", e);
                }

                break;
        }


    }

    /**
     * Restores the closed search layout and hides the keyboard. The null checks cover calls made
     * before initData has set seachAdpter and imm.
     */
    private void hideSearch() {
        imgBtnBack.setImageResource(R.drawable.abc_ic_search_api_mtrl_alpha);
        llSearchLocation.setVisibility(View.VISIBLE);
        imgBtnClear.setVisibility(View.GONE);
        etSearch.setVisibility(View.GONE);
        listSearch.setVisibility(View.GONE);
        etSearch.setText("");
        if (seachAdpter != null) {
            seachAdpter.clear();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    /**
     * Builds the popup once and reuses it. It is focusable with a transparent background, so a
     * touch outside dismisses it. While it is open the switch button shows a close icon; on
     * dismiss it shows the active mode's logo again.
     */
    private void popSwitchMap(View v) {
        if (switchPop == null) {
            v.getLocationOnScreen(location);

            View view = LayoutInflater.from(_activity).inflate(R.layout.pop_switch_map, null);
            switchPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            switchPop.setOutsideTouchable(true);
            switchPop.setAnimationStyle(android.R.style.Animation_Dialog);
            LinearLayout llBaidu = (LinearLayout) view.findViewById(R.id.ll_baidu);
            LinearLayout llNN = (LinearLayout) view.findViewById(R.id.ll_nn);
            imgBaidu = (ImageView) view.findViewById(R.id.img_baidu);
            imgNN = (ImageView) view.findViewById(R.id.img_nn);
            llBaidu.setOnClickListener(popClickListener);
            llNN.setOnClickListener(popClickListener);
            switchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isNNMode) {
                        imgBtnSwitch.setImageResource(R.drawable.nn_logo);
                    } else {
                        imgBtnSwitch.setImageResource(R.drawable.baidu_logo);
                    }
                    imgBtnSwitch.setBackgroundResource(R.drawable.bg_map_translute);
                }
            });
        }
        imgBtnSwitch.setImageResource(R.drawable.ic_close_black_18dp);
        imgBtnSwitch.setBackgroundResource(R.drawable.bg_card);
        // Shown at the button's screen position, shifted 38 dp down from the button's top.
        switchPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + DensityUtil.dip2px(_mApplication, 38));


    }

    /**
     * Set when the popup is built and used by popClickListener, which needs popSwitchMap to have
     * run first.
     */
    ImageView imgBaidu;
    ImageView imgNN;


    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (switchPop != null) {
                // Only a change of mode does any work; tapping the active mode just dismisses the
                // popup. Baidu mode searches around mCurrentLatLng, the latest fix, not the current
                // map centre.
                if (v.getId() == R.id.ll_baidu && isNNMode) {
                    // The search box is shown only in Baidu mode and hidden in NN mode.
                    rlSearch.setVisibility(View.VISIBLE);
                    //将地图切换为baidu
                    isNNMode = false; //在地图切换后应该先判断此变量，进行查询停车场查询
                    imgBaidu.setImageResource(R.drawable.baidu_logo);
                    imgNN.setImageResource(R.drawable.nn_logo);
                    getBaiduParking(mCurrentLatLng);

                } else if (v.getId() == R.id.ll_nn && !isNNMode) {
                    //隐藏地图搜索框
                    rlSearch.setVisibility(View.GONE);
                    //将地图切换为nn
                    isNNMode = true; //在地图切换后应该先判断此变量，进行查询停车场查询
                    imgBaidu.setImageResource(R.drawable.baidu_logo);
                    imgNN.setImageResource(R.drawable.nn_logo);
                    // Old Baidu markers are removed before the server list is loaded.
                    mBaiduMap.clear();
                    mOverlayInfos.clear();
                    mMarkers.clear();
                    getNNParkList();
                }
                // The popup is dismissed on every tap, whether or not the mode changed.
                switchPop.dismiss();


            }
        }
    };


    /**
     * Parses each entry's lat and lng strings, stores the straight-line distance on it and adds a
     * marker carrying it in a Bundle under "Overlayinfo". An empty list draws nothing and leaves
     * the card as it was.
     */
    private void addInfosOverlay() {
        boolean isFirst = true;
        for (ParkLocInfoVO ovinfo : mOverlayInfos) {
            double lat = Double.valueOf(ovinfo.getLocation().getLat());
            double lng = Double.valueOf(ovinfo.getLocation().getLng());
            LatLng latLng = new LatLng(lat, lng);
            // Straight-line metres from the latest fix, truncated to int.
            int distance = (int) DistanceUtil.getDistance(mCurrentLatLng, latLng);
            ovinfo.setDistance(distance);

            Marker marker = null;
            // The first entry becomes the selection: highlighted icon, z-index 6 above the others'
            // 5, and shown in the card.
            if (isFirst) {
                isFirst = false;
                mCurrentOverlayInfo = ovinfo;
                OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                        .icon(mCurrentIconMaker).zIndex(6);
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                mCurrentMarker = marker;

                showResultCard(ovinfo);
            } else {
                OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                        .icon(mIconMaker).zIndex(5);
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            }

            mMarkers.add(marker);
            Bundle bundle = new Bundle();
            bundle.putParcelable("Overlayinfo", ovinfo);
            marker.setExtraInfo(bundle);
        }
    }


    // 展示地图富文本显示信息
    private void showResultCard(ParkLocInfoVO info) {
        if (isNNMode) {
            llSmartPark.setVisibility(View.VISIBLE);
            String p = info.getUnitPrice();
            String left = info.getParkingSpaceLeft();
            String total = info.getParkingSpaceTotal();
            String s1, s2, s3;
            if (TextUtils.isEmpty(p)) {
                s1 = "未知";
            } else {
                s1 = p;
            }
            if (TextUtils.isEmpty(left)) {
                s2 = "未知";
            } else {
                s2 = left;
            }
            if (TextUtils.isEmpty(total)) {
                s3 = "未知";
            } else {
                s3 = total;
            }
            tvPrice.setText(s1 + "元");
            tvTotal.setText("/" + s3);
            tvUseable.setText(s2);
        } else {
            llSmartPark.setVisibility(View.GONE);
        }
        tvName.setText(info.getName());
        tvAddress.setText(info.getAddress());
        tvDistance.setText(processDistance(info.getDistance()));

    }

    /**
     * Under 1000 the value is metres. Otherwise it is whole kilometres plus the hundreds digit,
     * truncated rather than rounded: 850 gives "850米", 1234 gives "1.2公里", 1999 gives "1.9公里" and
     * 12345 gives "12.3公里".
     */
    private String processDistance(int distance) {
        String s;
        if (distance < 1000) {
            s = distance + "米";
        } else {
            String d = "" + distance;
            // 百米位作为公里的小数位
            String sp = "" + d.charAt(d.length() - 3);
            s = distance / 1000 + "." + sp + "公里";
        }

        return s;
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //反Geo搜索失败
        } else {
            //反Geo搜索成功
        }
    }

    /**
     * Plans a route from the last fix to the selected car park, so mCurrentOverlayInfo must be
     * set. When the SDK is ready, onJumpToNavigator opens BNavigatorActivity with the SDK's
     * bundle.
     */
    private void launchNavigator() {
        BaiduNaviManager.getInstance().launchNavigator(_activity,
                mCurrentLatitude,
                mCurrentLongitude,
                mCurrentDistrict,
                Double.valueOf(mCurrentOverlayInfo.getLocation().getLat()),
                Double.valueOf(mCurrentOverlayInfo.getLocation().getLng()),
                mCurrentOverlayInfo.getName(),
                2,
                true,
                1,
                new BaiduNaviManager.OnStartNavigationListener() {
                    @Override
                    public void onJumpToNavigator(Bundle bundle) {
                        Intent intent = new Intent(_mApplication, BNavigatorActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }

                    @Override
                    public void onJumpToDownloader() {
                    }
                }
        );
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        try {
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                ToastUtil.showShort(_mApplication, "附近未找到停车场");
                if (llBottom != null) {
                    llBottom.setVisibility(View.GONE);
                }
                if (isNeedSearchMode) {
                    isNeedSearchMode = false;
                    _hideProgressDialog();
                }
                return;
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The previous markers and data are dropped before the new set is built.
                mBaiduMap.clear();
                mOverlayInfos.clear();
                mMarkers.clear();
                List<PoiInfo> infos = result.getAllPoi();
                // An empty list hides the card and leaves the map where it is.
                if (infos.size() < 1) {
                    llBottom.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }
                // Only the first POI is used as the target for recentring.
                PoiInfo info = infos.size() < 1 ? null : infos.get(0);
                //地图设置中心点
                final LatLng targetLatLng = info == null ? null : info.location;
                for (PoiInfo p : infos) {
                    // Distance is measured from the latest fix, not from the search point.
                    int distance = (int) DistanceUtil.getDistance(mCurrentLatLng, p.location);

                    // Coordinates are stored as strings because addInfosOverlay parses them back
                    // into numbers.
                    mOverlayInfos.add(new ParkLocInfoVO(new LocationBean("" + p.location.latitude, "" + p.location.longitude),
                            p.name, p.uid, p.address, distance, "", ""));

                }
                addInfosOverlay();

                // Only a suggestion search recentres the map, resetting zoomLevel to 14.5 first so
                // that the zoom buttons step from the new value.
                if (isNeedSearchMode && targetLatLng != null) {
                    isNeedSearchMode = false;
                    zoomLevel = 14.5f;
                    MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(zoomLevel);
                    mBaiduMap.setMapStatus(msu1);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(targetLatLng);
                    mBaiduMap.animateMapStatus(u);
                    _hideProgressDialog();

                }

            }
            // Reached after other error codes and after a suggestion search that returned no POIs,
            // so the dialog still closes.
            if (isNeedSearchMode) {
                isNeedSearchMode = false;
                _hideProgressDialog();
            }


        } catch (Exception e) {
            e.printStackTrace();
            // A failed result still ends a pending suggestion search.
            isNeedSearchMode = false;
            _hideProgressDialog();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {

        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        seachAdpter.clear();
        if (res.getAllSuggestions().size() > 0 && listSearch.getVisibility() == View.GONE) {
            listSearch.setVisibility(View.VISIBLE);
        }

        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null && info.city.equals(mCurrentCity) && !TextUtils.isEmpty(info.district)) {
                seachAdpter.addData(info);
            }

        }
        seachAdpter.notifyDataSetChanged();

    }

    /**
     * Returns the external storage root only when it is mounted, and null otherwise.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            _activity.getMenuInflater().inflate(R.menu.menu_map, menu);
            MenuItem menuSubmit = menu.findItem(R.id.action_list);
            TextView textView = (TextView) MenuItemCompat.getActionView(menuSubmit);
            textView.setTextSize(14f);
            textView.setText("列表");
            int pad = DensityUtil.dip2px(_mApplication, 16);
            textView.setPadding(pad, pad, pad, pad);
            textView.setTextColor(getResources().getColor(R.color.text_black));
            textView.setBackgroundResource(R.drawable.bar_title_sel);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCurrentLatitude == 0) {
                        ToastUtil.showShort(_mApplication, "无法成功定位，请检查网络或者GPS");
                    } else {
                        Intent intent = new Intent(_activity, MapResultListActivity.class);
                        intent.putExtra("lat", myCentureLatitude);
                        intent.putExtra("lng", myCentureLongitude);
                        intent.putExtra("area", mCurrentDistrict);
                        if (isNNMode) {
                            intent.putExtra("type", false);
                        } else {
                            intent.putExtra("type", true);
                        }

                        startActivity(intent);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            TestinAgent.uploadException(_mApplication, "创建菜单", e);
        }
    }

    @Override
    public void onResume() {
        mapView.onResume();
        if (!isHidden() && mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            // Cleared so that late location fixes and the delayed pause find it null and do
            // nothing.
            mapView = null;
        }
        //退出时销毁定位
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(myListener);
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Both icons are recycled here, so no marker may be drawn after this point.
        mIconMaker.recycle();
        mCurrentIconMaker.recycle();

        mSearch.destroy(); //释放检索实例
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        // Unregistered last, so that no map event arrives after the listeners and searches have
        // been released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
