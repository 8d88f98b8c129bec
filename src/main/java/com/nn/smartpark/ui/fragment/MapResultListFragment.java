/*
 * Lists parking places near a given point, filled either from the app's own API in a single
 * request (TYPE_NN) or from Baidu nearby POI search page by page (TYPE_BAIDU). onCreate reads the
 * type, coordinates and area from the arguments that newInstance builds. initEvent wires the
 * adapter, swipe refresh and load-more, and initData starts the first fetch. Refresh resets
 * currentPage to 0, and load-more raises it and sets isLoading. onGetPoiResult replaces or appends
 * rows, clears the loading state and steps the page back when a load fails. Tapping a row opens
 * its detail screen, and its nav button starts Baidu navigation from the search point to that row.
 */
package com.nn.smartpark.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BaiduNaviManager;
import com.nn.smartpark.R;
import com.nn.smartpark.adapter.MapResultListAdapter;
import com.nn.smartpark.app.base.BaseFragment;
import com.nn.smartpark.model.api.vo.NNParkMsg;
import com.nn.smartpark.model.bean.ParkLocInfoVO;
import com.nn.smartpark.model.bean.enums.LocationBean;
import com.nn.smartpark.ui.activity.map.BNavigatorActivity;
import com.nn.smartpark.ui.activity.map.ParkDetailActivity;
import com.nn.smartpark.ui.view.LoadMoreRecyclerView;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;
import com.testin.agent.TestinAgent;

import java.util.List;

/**
 * 地图列表
 */

public class MapResultListFragment extends BaseFragment implements OnGetPoiSearchResultListener
        , SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {

    static final String TAG = MapResultListFragment.class.getSimpleName();
    @Bind(R.id.yo_layout)
    YoEmptyLayout yoEmptyLayout;
    @Bind(R.id.recy)
    LoadMoreRecyclerView recy;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    int size;

    private MapResultListAdapter adapter;
    /**
     * True from onLoad until a search reply arrives; it keeps a second load-more from firing while
     * a page is still pending.
     */
    private boolean isLoading;
    /**
     * Zero-based Baidu page index; a reply received while it is 0 replaces the list instead of
     * appending to it.
     */
    private int currentPage;
    private double lat;
    private double lng;
    /**
     * TYPE_NN or TYPE_BAIDU; it chooses the data source, and in TYPE_NN load-more is switched off.
     */
    private int type = TYPE_NN;
    /**
     * Search centre built from lat and lng in onCreate; it is the search location and the origin
     * of each row's distance.
     */
    private com.baidu.mapapi.model.LatLng latLng;
    /**
     * Created in onCreate with this fragment as its listener, and destroyed in onDestroy.
     */
    private PoiSearch mPoiSearch = null;
    private static final String ARG_TYPE = "map_type";
    private String mDistrict;//当前搜索位置地址

    public static final int TYPE_NN = 0, TYPE_BAIDU = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments must be non-null, so the fragment has to be created through newInstance; a
        // missing key reads as 0, 0.0 or null.
        type = getArguments().getInt(ARG_TYPE);
        lat = getArguments().getDouble("lat");
        lng = getArguments().getDouble("lng");
        mDistrict = getArguments().getString("area");
        latLng = new com.baidu.mapapi.model.LatLng(lat, lng);
        this.mPoiSearch = PoiSearch.newInstance();
        this.mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public void onDestroy() {
        // The search holds this fragment as its listener.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int initRootView() {
        return R.layout.fragment_map_result_list;
    }

    @Override
    protected void initData() {
        // The app API returns the whole list at once, while Baidu search starts at currentPage,
        // which is 0 on the first load.
        if (type == TYPE_NN){
            getNNParkList();
        }else {
            doSearch(currentPage);
        }
    }

    @Override
    protected void initEvent() {
       swipeLayout.setOnRefreshListener(this);
       swipeLayout.setColorSchemeResources(R.color.light_blue, R.color.app_Accent, android.R.color.black);

        // The loading state stays until a reply replaces it with rows, the no-data view or an
        // error view.
        yoEmptyLayout.showLoding();
        LinearLayoutManager layoutManager = new LinearLayoutManager(_activity);
        recy.setLayoutManager(layoutManager);

        adapter = new MapResultListAdapter(_activity, latLng, type);
        recy.setAdapter(adapter);
        recy.setLoadMoreListener(this);
        if (type == TYPE_NN){
            recy.setLoadMoreEnable(false);//设置不要加载
        }

        adapter.setNavListener(position -> onNavigateClick(position));

        adapter.setClickListener(position -> onItemClick(position));
        yoEmptyLayout.setOnClickListener(view -> onEmptyRetryClick(view));
    }

    /**
     * 导航点击
     * @param position
     */
    final void onNavigateClick(int position) {
        // 导航
        boolean isInitSuccess = BaiduNaviManager.getInstance().checkEngineStatus(_mApplication);

        if (!isInitSuccess) {
            ToastUtil.showShort(_mApplication, "导航初始化失败");
        } else {
            launchNavigator(position);
        }
    }

    /**
     * item点击
     * @param position
     */
    final void onItemClick(int position) {
        Intent it = new Intent(_activity, ParkDetailActivity.class);
        // Passes the row's item together with the search point and area.
        it.putExtra("parkinfo", adapter.getItem(position));
        it.putExtra("lat", lat);
        it.putExtra("lng", lng);
        it.putExtra("area", mDistrict);
        startActivity(it);
    }

    /**
     * 网络内容异常提示，点击重试
     * @param view
     */
    final void onEmptyRetryClick(View view) {
        // Retries only when the empty layout reports an error status; otherwise a tap does
        // nothing.
        if (yoEmptyLayout.isErrorStatus()){
            yoEmptyLayout.errorShowLoading();
            initData();
        }
    }

    /**
     * POI 搜索，查询某一范围内的停车场
     * @param page
     */
    private void doSearch(int page) {
        // Requests 10 parking POIs per page within a 2500 m radius of the search point; the reply
        // arrives later in onGetPoiResult.
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(latLng)
                .keyword("停车场")
                .radius(2500)
                .pageNum(page)
                .pageCapacity(10));//每页10条
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // With the page at 0, the next Baidu reply clears the adapter before adding rows.
        currentPage = 0;
        if (type == TYPE_NN){
            getNNParkList();
        }else {
            // A short last page turned load-more off; the new first page may have more after it.
            recy.setLoadMoreEnable(true);
            doSearch(currentPage);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // isLoading blocks repeated calls until onGetPoiResult clears it, and only Baidu mode
        // sends a request for the next page.
        if (!isLoading){
            llLoad.setVisibility(View.VISIBLE);
            currentPage ++;
            isLoading = true;
            if (type != TYPE_NN){
                doSearch(currentPage);
            }
        }
    }

    /**
     * 搜索停车场
     */
    private void getNNParkList() {
        // Offline, no request is sent: the network-error view is shown and the refresh spinner
        // stops.
        if (!NetUtil.checkNet(_mApplication)) {
            yoEmptyLayout.post(yoEmptyLayout::showNetError);
            swipeLayout.setRefreshing(false);
        } else {
            // Sends the search point as strings with the same 2500 radius that the Baidu search
            // uses; success and failure go to the two handlers below.
            _subscriptions.add(_bind(_apiManager.getService().getNNParkList(lat + "", lng + "", "2500"))
                    .subscribe(o -> onNnParkListSuccess(o), o -> onNnParkListError(o)));
        }
    }

    final void onNnParkListSuccess(NNParkMsg result) {
        // Status "1" with a non-null list counts as success. An empty list then shows the no-data
        // view, and any other status shows the server's message and the error view.
        if (result.getStatus().equals("1") && result.getResults() != null) {
            List<ParkLocInfoVO> items = result.getResults();
            if (items.size() > 0) {
                yoEmptyLayout.setVisibility(View.GONE);

                adapter.setDatas(items);
            } else {
                yoEmptyLayout.showNoData();
            }
        } else {
            ToastUtil.showShort(_mApplication, result.getMessage());
            LogUtil.e(TAG, "获取NN停车场列表--返回异常！");
            yoEmptyLayout.showServerError();
        }
        // The spinner stops on every outcome of the request.
        swipeLayout.setRefreshing(false);
    }

    final void onNnParkListError(Throwable throwable) {
        LogUtil.e(TAG, "获取NN停车场列表--异常！");
        ToastUtil.showShort(_mApplication, R.string.server_error);
        swipeLayout.setRefreshing(false);
        yoEmptyLayout.showServerError();
    }

    /**
     * 启动导航
     */
    private void launchNavigator(int p) {
        // The route runs from the search point and area to the row's location. Its coordinates are
        // stored as strings and parsed with Double.valueOf, so a non-numeric value throws
        // NumberFormatException.
        BaiduNaviManager.getInstance().launchNavigator(_activity, lat, lng, mDistrict,
                Double.valueOf(adapter.getItem(p).getLocation().getLat()),
                Double.valueOf(adapter.getItem(p).getLocation().getLng()),
                adapter.getItem(p).getName(), 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {
                    @Override
                    public void onJumpToNavigator(Bundle configParams) {
                        // Forwards the configuration bundle from the navigation SDK to the
                        // navigator activity.
                        Intent intent = new Intent(_activity, BNavigatorActivity.class);
                        intent.putExtras(configParams);
                        startActivity(intent);
                    }

                    @Override
                    public void onJumpToDownloader() {
                    }
                });
    }

    /**
     * Builds the bundle that onCreate reads; type should be TYPE_NN or TYPE_BAIDU.
     */
    public static MapResultListFragment newInstance(int type, double lat, double lng, String area) {
        MapResultListFragment fragment = new MapResultListFragment();
        Bundle bun = new Bundle();
        bun.putInt(ARG_TYPE, type);
        bun.putDouble("lat", lat);
        bun.putDouble("lng", lng);
        bun.putString("area", area);
        fragment.setArguments(bun);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Any failure while building the custom action view, such as the view not being a
        // TextView, is reported to Testin instead of crashing.
        try {
            _activity.getMenuInflater().inflate(R.menu.menu_map, menu);

            MenuItem menuSubmit = menu.findItem(R.id.action_list);

            TextView textView = (TextView) MenuItemCompat.getActionView(menuSubmit);

            textView.setTextSize(14);
            textView.setText("地图");
            // 16 dp converted to pixels, so the padding scales with screen density.
            int pad = DensityUtil.dip2px(_mApplication, 16f);
            textView.setPadding(pad, pad, pad, pad);
            textView.setTextColor(getResources().getColor(R.color.light_blue));
            textView.setBackgroundResource(R.drawable.bar_title_sel);
            textView.setOnClickListener(view -> onListMenuClick(view));// 设置点击事件
        } catch (Exception e) {
            e.printStackTrace();
            TestinAgent.uploadException(_mApplication, "创建菜单", e);
        }
    }

    /**
     * 菜单点击
     * @param view
     */
    final void onListMenuClick(View view) {
        // The menu label reads map, and tapping it closes the host activity.
        _activity.finish();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        try {
            // A null or not-found reply ends the request with a toast and stops the spinner.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                ToastUtil.showShort(_mApplication, "暂无更多停车场");
                if (swipeLayout != null) swipeLayout.setRefreshing(false);

                // The empty state is shown only for the first page, before a failed load-more
                // steps the page back. Null means server error; not-found means no data.
                if (currentPage == 0){
                    if (result == null) {
                        yoEmptyLayout.showServerError();
                    }else yoEmptyLayout.showNoData();
                }

                // Stepping back undoes the increment made in onLoad. For example, a failed page 2
                // returns currentPage to 1, so the next load-more asks for page 2 again.
                if (isLoading){
                    isLoading = false;
                    currentPage--;
                    if (llLoad != null) llLoad.setVisibility(View.GONE);
                }
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> infos = result.getAllPoi();

                LogUtil.i(TAG, "搜索结果--->" + infos.size());
                // Fewer than 10 results, the page size, means this is the last page. For example,
                // 7 rows turn load-more off until onRefresh turns it back on.
                if (infos.size() < 10){
                    recy.setLoadMoreEnable(false);
                }
                // Page 0 replaces the list; any later page appends to it.
                if (currentPage == 0) {
                    adapter.clear();
                    yoEmptyLayout.setVisibility(View.GONE);
                }
                for (PoiInfo p : infos) {
                    // Straight-line distance in metres from the search point to the POI, truncated
                    // to an int.
                    int dis = (int)DistanceUtil.getDistance(latLng, p.location);
                    // Builds the same row type that the app API returns, with coordinates as
                    // strings and the last two fields empty.
                    ParkLocInfoVO item = new ParkLocInfoVO(new LocationBean(p.location.latitude + "", p.location.longitude + ""),
                            p.name, p.uid, p.address, dis, "", "");
                    // Rows are added without notifying the adapter, and a single
                    // notifyDataSetChanged after the loop redraws them all.
                    adapter.addDataNoNotify(item);
                }
                adapter.notifyDataSetChanged();
            }else{
                // Any other error code shows the server error on the first page and steps a
                // load-more's page back, the same as a failed load-more.
                if (currentPage == 0) {
                    yoEmptyLayout.showServerError();
                } else {
                    currentPage --;
                }
            }
            // Reached after a success or any other error code, it stops the spinner and hides the
            // load-more footer.
            if (swipeLayout != null) swipeLayout.setRefreshing(false);
            if (isLoading){
                isLoading = false;
                if (llLoad != null) llLoad.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
    }

    /**
     * Detail replies are ignored; only nearby results are handled.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }
}
