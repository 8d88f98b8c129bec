/*
 * Robolectric tests for the map fragment on the main screen: the first location fix and nearby
 * car-park search, zoom limits and dragging, place search, switching between the map provider's
 * car parks and the operator's, and navigation. The device location is read from the
 * smartpark.location system property, which tests set and tearDown clears, and the map's camera,
 * marker list and location client are read by reflection. offset turns a latitude and longitude
 * into a pixel offset from the map view's centre, and touch, tapAt and drag use it to send
 * synthetic events. openMap logs in an account whose car has left, so the main screen shows the
 * map.
 */
package com.nn.smartpark.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.map.BNavigatorActivity;
import com.nn.smartpark.ui.activity.map.ParkDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapFragmentTest {
    private MainActivity main;
    private BaiduMapFragment map;

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
        // System properties live for the whole JVM, so clearing this one stops a location set in
        // one test from reaching the next.
        System.clearProperty("smartpark.location");
    }

    /** 13900139000's car has left and paid, so the main screen switches to the map. */
    private void openMap() {
        Backend.login("13900139000");
        main = Ui.start(MainActivity.class, new Intent());
        Ui.settle();
        map = (BaiduMapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        // The main screen picks the map tab from the account's parking state, so a wrong account
        // or seed fails here.
        assertFalse(map.isHidden());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private MapStatus status() {
        // The private field is read by name, so renaming it in the map class makes this throw at
        // run time.
        return ReflectionHelpers.getField(map.mapView.getMap(), "status");
    }

    private int markers() {
        return ReflectionHelpers.<List<?>>getField(map, "mMarkers").size();
    }

    private static int icon(ImageView view) {
        // The drawable's source resource id shows which icon the button now has.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Pixels from the map's middle to a point, as the map stand-in scales (1 m a pixel at zoom 18). */
    private float[] offset(double lat, double lng) {
        MapStatus s = status();
        // m is metres per pixel, 2^(18 − zoom); at zoom 14.5 that is 2^3.5 ≈ 11.3.
        double m = Math.pow(2, 18 - s.zoom);
        // A degree of latitude is about 111320 m, and longitude degrees shrink by cos(latitude).
        // Screen y grows downward, so points further north give a negative dy. From the first fix,
        // tapAt(22.5405, 114.0605) gives dx ≈ −0.0045·111320·0.924/11.3 ≈ −41 px and dy ≈
        // 0.0025·111320/11.3 ≈ 25 px.
        return new float[]{(float) ((lng - s.target.longitude) * 111320 * Math.cos(Math.toRadians(s.target.latitude)) / m),
                (float) ((s.target.latitude - lat) * 111320 / m)};
    }

    private void touch(int action, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                map.mapView.getWidth() / 2f + dx, map.mapView.getHeight() / 2f + dy, 0));
    }

    private void tapAt(double lat, double lng) {
        float[] d = offset(lat, lng);
        touch(MotionEvent.ACTION_DOWN, d[0], d[1]);
        touch(MotionEvent.ACTION_UP, d[0], d[1]);
    }

    /** A finger drags the map by dx, dy pixels and lets go. */
    private void drag(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, dx / 2, dy / 2);
        touch(MotionEvent.ACTION_MOVE, dx, dy);
        touch(MotionEvent.ACTION_UP, dx, dy);
        // Settling lets the fragment react to the new camera position, including its nearby
        // search.
        Ui.settle();
    }

    @Test
    public void firstFixFindsCarParksNearbyAndAMarkerTapShowsItsCard() {
        openMap();
        assertEquals("我的位置： 深南大道", text(map.tvLocation));
        assertEquals(22.5430, status().target.latitude, 1e-9);
        assertEquals(114.0650, status().target.longitude, 1e-9);
        assertEquals(14.5f, status().zoom, 1e-6);
        // The first fix yields ten provider markers, and the card shows the nearest park at 30 m.
        assertEquals(10, markers());
        assertEquals(View.VISIBLE, map.llBottom.getVisibility());
        assertEquals("中心区深南大道停车场", text(map.tvName));
        assertEquals("深圳市福田区深南大道6008号地下一层", text(map.tvAddress));
        assertEquals("30米", text(map.tvDistance));
        // The operator-only section with price and spaces stays hidden for the provider's car
        // parks.
        assertEquals(View.GONE, map.llSmartPark.getVisibility());

        tapAt(22.5405, 114.0605);
        assertEquals("中心书城停车场", text(map.tvName));
        // The distance is measured from the device's fix, not from the map centre, so the tapped
        // park reads 539 m.
        assertEquals("539米", text(map.tvDistance));

        // The device moves beside it: the next search measures from there.
        System.setProperty("smartpark.location", "22.5407,114.0607");
        // Advancing the main looper ten seconds lets the location client deliver the new fix;
        // my-location then searches from there, making the same park nearest at 30 m.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        map.imgBtnMyLoc.performClick();
        Ui.settle();
        assertEquals("中心书城停车场", text(map.tvName));
        assertEquals("30米", text(map.tvDistance));
    }

    @Test
    public void zoomStopsAtItsLimitsAndMyLocationComesBack() {
        openMap();
        // Four zoom-ins from 14.5 reach the upper limit of 18.1, and a fifth only toasts.
        for (int i = 0; i < 4; i++) map.imgBtnZoonIn.performClick();
        assertEquals(18.1f, status().zoom, 1e-4);
        map.imgBtnZoonIn.performClick();
        assertEquals("已放大至最高级别", ShadowToast.getTextOfLatestToast());
        assertEquals(18.1f, status().zoom, 1e-4);
        // Eighteen zoom-outs in all reach the lower limit of 3, and the last one toasts.
        for (int i = 0; i < 17; i++) map.imgBtnZoonOut.performClick();
        map.imgBtnZoonOut.performClick();
        assertEquals("已缩小至最低级别", ShadowToast.getTextOfLatestToast());
        assertEquals(3f, status().zoom, 1e-4);
        for (int i = 0; i < 10; i++) map.imgBtnZoonIn.performClick();
        Ui.settle();

        // Dragged 20 km south (out to sea): no car park there, and the card goes.
        drag(0, -20000 / (float) Math.pow(2, 18 - status().zoom));
        assertTrue(status().target.latitude < 22.4);
        assertEquals("附近未找到停车场", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.llBottom.getVisibility());

        map.imgBtnMyLoc.performClick();
        Ui.settle();
        // My-location brings the camera and the card back to the first fix.
        assertEquals(22.5430, status().target.latitude, 1e-9);
        assertEquals(View.VISIBLE, map.llBottom.getVisibility());
        assertEquals("中心区深南大道停车场", text(map.tvName));

        map.imgBtnTraffic.performClick();
        assertEquals(R.drawable.ic_roadcondition_on, icon(map.imgBtnTraffic));
        // The traffic button changes its icon and sets the map's traffic flag.
        assertTrue(ReflectionHelpers.<Boolean>getField(map.mapView.getMap(), "trafficEnabled"));
    }

    @Test
    public void fixesDriveTheMapOnlyWhileItIsShown() {
        // 13800138000's car is parked: the main screen stays on my car, and the hidden map pauses.
        Backend.login("13800138000");
        main = Ui.start(MainActivity.class, new Intent());
        map = (BaiduMapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        LocationClient client = ReflectionHelpers.getField(map, "mLocClient");
        // Three seconds of idling cover any delayed pause after start; while the map is hidden its
        // client is stopped and the view invisible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Ui.settle();
        assertFalse(client.isStarted());
        assertEquals(View.INVISIBLE, map.mapView.getVisibility());

        main.findViewById(R.id.ll_map).performClick();
        Ui.settle();
        assertTrue(client.isStarted());
        assertEquals(View.VISIBLE, map.mapView.getVisibility());
        System.setProperty("smartpark.location", "22.5330,114.0550");
        // A new fix while the map is shown does not move the camera; only my-location re-centres
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The map stays where the first fix put it; my-location goes to the latest fix.
        assertEquals(22.5430, status().target.latitude, 1e-9);
        map.imgBtnMyLoc.performClick();
        Ui.settle();
        assertEquals(22.5330, status().target.latitude, 1e-9);
        assertEquals(114.0550, status().target.longitude, 1e-9);

        main.findViewById(R.id.ll_my_car).performClick();
        Ui.settle();
        // Going back to the my-car tab stops the location client.
        assertFalse(client.isStarted());

        // The map tab tapped before the delayed pause ends: the map stays live.
        Ui.closeAll();
        main = Ui.start(MainActivity.class, new Intent());
        map = (BaiduMapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        Object myCar = main.getSupportFragmentManager().findFragmentByTag("my_car");
        // Waiting for the my-car fragment's first load lets the map tap race its delayed pause;
        // twenty seconds of idling then show the pause does not win.
        Ui.waitFor(() -> !ReflectionHelpers.<Boolean>getField(myCar, "isFirst"));
        main.findViewById(R.id.ll_map).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, map.mapView.getVisibility());
        assertTrue(ReflectionHelpers.<LocationClient>getField(map, "mLocClient").isStarted());
    }

    @Test
    public void searchingAPlaceListsSuggestionsAndFindsCarParksAroundIt() {
        openMap();
        map.rlSearch.performClick();
        assertEquals(View.VISIBLE, map.etSearch.getVisibility());
        map.etSearch.setText("会展");
        Ui.settle();
        assertEquals(View.VISIBLE, map.listSearch.getVisibility());
        assertEquals(2, map.listSearch.getAdapter().getCount());
        // getView builds a row outside the list so its texts can be read without a layout pass.
        View first = map.listSearch.getAdapter().getView(0, null, map.listSearch);
        assertEquals("会展中心停车场", text(first.findViewById(R.id.tv_key)));
        assertEquals("福田区", text(first.findViewById(R.id.tv_district)));

        // Choosing the second suggestion sets the location label, hides the search field and
        // searches around that place with the zoom back at 14.5.
        map.listSearch.performItemClick(null, 1, 1);
        assertEquals("会展中心", text(map.tvLocation));
        assertEquals(View.GONE, map.etSearch.getVisibility());
        Ui.settle();
        assertEquals("会展中心停车场", text(map.tvName));
        assertEquals(14.5f, status().zoom, 1e-6);
        assertEquals(22.5318, status().target.latitude, 1e-9);
        assertEquals(114.0593, status().target.longitude, 1e-9);
        // The loading dialog shown for the search has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAFixSearchTextIsWipedAndTheListIsRefused() {
        // With the location set to "0,0", the map has no usable fix, so typed search text is wiped
        // and the list action is refused with a toast.
        System.setProperty("smartpark.location", "0,0");
        openMap();
        map.rlSearch.performClick();
        map.etSearch.setText("会展");
        assertEquals("", text(map.etSearch));
        map.imgBtnBack.performClick();
        assertEquals(View.VISIBLE, map.llSearchLocation.getVisibility());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_list).getActionView().performClick();
        assertEquals("无法成功定位，请检查网络或者GPS", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the list screen did not open without a fix.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private void switchTo(int source) {
        map.imgBtnSwitch.performClick();
        // While the source popup is open, the switch button shows the close icon.
        assertEquals(R.drawable.ic_close_black_18dp, icon(map.imgBtnSwitch));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(source).performClick();
        Ui.settle();
        assertFalse(pop.isShowing());
    }

    @Test
    public void switchingToTheOperatorsCarParksShowsPricesAndSpacesAndBack() {
        openMap();
        switchTo(R.id.ll_nn);
        assertEquals(R.drawable.nn_logo, icon(map.imgBtnSwitch));
        // Place search is hidden while the operator's car parks are shown.
        assertEquals(View.GONE, map.rlSearch.getVisibility());
        // Four operator markers, and a card with price, available spaces and total spaces.
        assertEquals(4, markers());
        assertEquals("福田中心区停车场", text(map.tvName));
        assertEquals(View.VISIBLE, map.llSmartPark.getVisibility());
        assertEquals("6元", text(map.tvPrice));
        assertEquals("46", text(map.tvUseable));
        assertEquals("/300", text(map.tvTotal));

        map.llBottom.performClick();
        ParkDetailActivity detail = Ui.next(main, ParkDetailActivity.class);
        assertEquals("福田中心区停车场", text(detail.findViewById(R.id.tv_name)));
        assertEquals("深圳市福田区深南大道6008号", text(detail.findViewById(R.id.tv_location)));
        assertEquals("6", text(detail.findViewById(R.id.tv_price)));
        assertEquals("46", text(detail.findViewById(R.id.tv_useable)));
        assertEquals("/300", text(detail.findViewById(R.id.tv_total)));
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_list).getActionView().performClick();
        // In operator mode, the list action passes type false; the default of true makes a missing
        // extra fail.
        assertFalse(shadowOf(main).getNextStartedActivity().getBooleanExtra("type", true));

        switchTo(R.id.ll_baidu);
        assertEquals(R.drawable.baidu_logo, icon(map.imgBtnSwitch));
        assertEquals(View.VISIBLE, map.rlSearch.getVisibility());
        assertEquals(10, markers());
        assertEquals("中心区深南大道停车场", text(map.tvName));
        assertEquals(View.GONE, map.llSmartPark.getVisibility());
    }

    @Test
    public void operatorsCarParksEmptyOrRefused() throws Exception {
        openMap();
        switchTo(R.id.ll_nn);
        // Dragging 300 px up moves the target south, away from every operator car park, so the
        // card hides and the markers clear.
        drag(0, -300);
        assertEquals("附近没有找到停车场!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.llBottom.getVisibility());
        assertEquals(0, markers());

        // Resetting the server drops the session, so the next search is refused with the
        // login-expired toast and the markers stay empty.
        Backend.server().reset();
        drag(0, 300);
        assertEquals(0, markers());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigatingFromTheCardOpensGuidanceFromMeToThePark() {
        openMap();
        map.llNav.performClick();
        BNavigatorActivity nav = Ui.next(main, BNavigatorActivity.class);
        // Guidance starts from the fix's district and ends at the card's park, with the
        // straight-line distance from the card.
        assertEquals("起点：福田区", text(nav.findViewById(R.id.tv_start)));
        assertEquals("终点：中心区深南大道停车场", text(nav.findViewById(R.id.tv_end)));
        assertEquals("直线距离约30米", text(nav.findViewById(R.id.tv_distance)));
    }
}
