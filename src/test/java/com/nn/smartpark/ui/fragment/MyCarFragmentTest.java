/*
 * Robolectric tests that drive the my-car tab of MainActivity against the fake Backend server,
 * which setUp resets before each test. Each test logs an account in, calls open() to start the
 * main screen and wait for the first status load, then acts through the plate spinner, the menu
 * items and dialogs. It then checks which status fragment sits in fl_container, the toasts, the
 * car list and current car kept in the app's preferences, and the toolbar title. The status(),
 * text() and visible() helpers read the child fragment, so they only work after open() has set
 * main and myCar.
 */
package com.nn.smartpark.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.bill.BillPayActivity;
import com.nn.smartpark.ui.activity.car.BindCarActivity;
import com.nn.smartpark.ui.activity.setup.HelpDetailActivity;
import com.nn.smartpark.ui.fragment.status.NoCarFragment;
import com.nn.smartpark.ui.fragment.status.NoInfoCarFragment;
import com.nn.smartpark.ui.fragment.status.NoParkingCarFragment;
import com.nn.smartpark.ui.fragment.status.ParkingCarFragment;
import com.nn.smartpark.ui.view.dialog.YoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The my-car tab of the main screen: status per car, current car, binding and unbinding. */
@RunWith(RobolectricTestRunner.class)
public class MyCarFragmentTest {
    /**
     * The application singleton; it holds the user and app preference stores and the current car
     * that the tests read back.
     */
    private ParkApplication app;
    /**
     * Set by open(); it is replaced each time open() starts a new MainActivity.
     */
    private MainActivity main;
    /**
     * Set by open() from the fragment tagged "my_car" in the new activity.
     */
    private MyCarFragment myCar;

    @Before
    public void setUp() throws Exception {
        // Tests bind and unbind cars on the server, so it is reset before each one.
        Backend.server().reset();
        app = ParkApplication.getInstance();
    }

    @After
    public void tearDown() {
        // Closes the activities a test opened; tests that call open() twice also call closeAll in
        // between, so the next open() starts a fresh MainActivity.
        Ui.closeAll();
    }

    /** Opens the main screen, which shows the my-car tab first, and waits for the first status. */
    private void open() {
        main = Ui.start(MainActivity.class, new Intent());
        // The tab is found by its tag, so this cast needs the fragment registered as "my_car" to
        // be a MyCarFragment.
        myCar = (MyCarFragment) main.getSupportFragmentManager().findFragmentByTag("my_car");
        // The empty/loading layout being hidden is the sign that the first status has loaded and a
        // status fragment is in place.
        Ui.waitFor(() -> myCar.yoEmptyLayout.getVisibility() == View.GONE);
    }

    /** The state of a logged-in user without a car, as the login screen stores it. */
    private void noCar() {
        // An empty JSON array as the user's car list, in the format the tests later read back from
        // the "car" key.
        app.getSpfUser().saveData("car", "[]");
        // The placeholder plate that the app also uses as current car and toolbar title once the
        // last car is unbound.
        app.getSpfApp().saveData("KEY_SELECTED_CAR", "无车辆");
        // Called after the preference writes. Tests call noCar() before open(), so the fragment
        // starts from this state, even when the server account still has cars.
        app.clearDatas();
    }

    private Fragment status() {
        // The fragment shown for the selected car: one of the ParkingCar, NoParkingCar, NoInfoCar
        // or NoCar status fragments.
        return myCar.getChildFragmentManager().findFragmentById(R.id.fl_container);
    }

    private String text(int id) {
        // An id that the current status view lacks makes findViewById return null, and this line
        // then throws a NullPointerException.
        return ((TextView) status().getView().findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return status().getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void select(int position, Class<? extends Fragment> expected) {
        // Changing the spinner selection makes the fragment load that car's status asynchronously.
        myCar.spinnerPlateNo.setSelection(position);
        // The check waits for both the expected class and the hidden empty layout, because the old
        // status fragment can still be showing while the new status is loading.
        Ui.waitFor(() -> expected.isInstance(status()) && myCar.yoEmptyLayout.getVisibility() == View.GONE);
    }

    private String title() {
        // The toolbar title follows the current car, as the tests assert after each change.
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void statusOfParkedUnpaidPaidUnknownAndNoCar() {
        Backend.login("13800138000");
        open();
        assertTrue(status() instanceof ParkingCarFragment);
        assertEquals("福田中心区停车场", text(R.id.tv_park_lot));
        assertEquals("12.00", text(R.id.tv_price));
        // Elapsed parking time is shown as hours and minutes, here 1 hour 35 minutes.
        assertEquals("1小时 35分钟", text(R.id.tv_time_space));
        assertFalse(visible(R.id.tv_monthly));

        select(1, NoParkingCarFragment.class);
        assertTrue(visible(R.id.ll_unpaid) && !visible(R.id.ll_paid));
        assertEquals("市民中心地下停车场", text(R.id.tv_monthly));
        assertEquals("24.00", text(R.id.tv_price_info));
        // The pay button of the unpaid-bill view opens the bill payment screen.
        status().getView().findViewById(R.id.btn_pay).performClick();
        BillPayActivity pay = Ui.next(main, BillPayActivity.class);
        Intent intent = pay.getIntent();
        // The bill id, type, cost and lot name are handed over as intent extras, and the pay
        // screen shows the cost with a yuan sign.
        assertEquals("B1020", intent.getStringExtra("id"));
        assertEquals("NORMAL", intent.getStringExtra("type"));
        assertEquals("24.00", intent.getStringExtra("cost"));
        assertEquals("市民中心地下停车场", intent.getStringExtra("plName"));
        assertEquals("￥24.00", ((TextView) pay.findViewById(R.id.tv_cost)).getText().toString());
        // Closed before the next login, so that open() builds a new main screen for the other
        // account.
        Ui.closeAll();

        Backend.login("13900139000");
        open();
        assertTrue(status() instanceof NoParkingCarFragment);
        // A paid bill shows the paid block and hides both the unpaid block and the pay button.
        assertTrue(visible(R.id.ll_paid) && !visible(R.id.ll_unpaid) && !visible(R.id.btn_pay));
        assertEquals("10.00", text(R.id.tv_price_info));
        select(1, NoInfoCarFragment.class);
        Ui.closeAll();

        noCar();
        open();
        assertTrue(status() instanceof NoCarFragment);
        assertEquals(0, myCar.spinnerPlateNo.getCount());
    }

    @Test
    public void anotherCarBecomesCurrent() {
        Backend.login("13800138000");
        open();
        assertEquals(View.GONE, myCar.tvBtn.getVisibility());
        select(1, NoParkingCarFragment.class);
        assertEquals(View.VISIBLE, myCar.tvBtn.getVisibility());
        // The tap makes the selected car current in the app, in KEY_SELECTED_CAR and in the title,
        // then hides the button.
        myCar.tvBtn.performClick();
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, myCar.tvBtn.getVisibility());
        assertEquals("粤B67890", app.getCurrentCar());
        assertEquals("粤B67890", app.getSpfApp().getData("KEY_SELECTED_CAR"));
        assertEquals("粤B67890", title());

        select(0, ParkingCarFragment.class);
        // Car 0 is no longer current after the switch, so selecting it shows the button again.
        assertEquals(View.VISIBLE, myCar.tvBtn.getVisibility());
    }

    @Test
    public void bindCarWithSmsCode() {
        Backend.login("13800138000");
        open();
        shadowOf(main).clickMenuItem(R.id.action_bind_car);
        BindCarActivity bind = Ui.next(main, BindCarActivity.class);
        TextView plate = (TextView) bind.findViewById(R.id.ev_plat_no);
        TextView code = (TextView) bind.findViewById(R.id.et_verify_code);
        View send = bind.findViewById(R.id.btn_verify_code);
        View ok = bind.findViewById(R.id.btn_bind);

        plate.setText("B123");
        send.performClick();
        assertEquals("车牌号不正确！", ShadowToast.getTextOfLatestToast());
        ok.performClick();
        assertEquals("车牌号不正确！", ShadowToast.getTextOfLatestToast());

        // Lower case is accepted; the bound plate comes back upper-cased with the 粤 province
        // prefix.
        plate.setText("b33333");
        send.performClick();
        Ui.waitFor(() -> "发送成功,请稍等...".equals(ShadowToast.getTextOfLatestToast()));
        String sms = Backend.smsCode("13800138000");
        code.setText("12");
        ok.performClick();
        assertEquals("请输入四位验证码", ShadowToast.getTextOfLatestToast());
        // Picks a wrong code that always differs from the real one: 2222 when the real code is
        // 1111, otherwise 1111.
        code.setText(sms.equals("1111") ? "2222" : "1111");
        ok.performClick();
        Ui.waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code keeps the bind screen open for another try.
        assertFalse(bind.isFinishing());

        code.setText(sms);
        ok.performClick();
        Ui.waitFor(bind::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // The new car is appended at the end of both the spinner and the stored list, while the
        // current car stays the first one.
        assertEquals(3, myCar.spinnerPlateNo.getCount());
        assertEquals("粤B33333", myCar.spinnerPlateNo.getItemAtPosition(2));
        assertEquals("[\"粤B12345\",\"粤B67890\",\"粤B33333\"]", app.getSpfUser().getData("car"));
        assertEquals("粤B12345", app.getCurrentCar());
        select(2, NoInfoCarFragment.class);
    }

    /**
     * Unbinds the car selected in the spinner: the confirm dialog must name that plate, and the
     * positive button confirms.
     */
    private void unbind(String plate) {
        shadowOf(main).clickMenuItem(R.id.action_unbind_car);
        YoDialog dialog = (YoDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要解绑" + plate + "这辆车吗？",
                ((TextView) dialog.findViewById(R.id.yo_dialog_content)).getText().toString());
        dialog.findViewById(R.id.yo_dialog_positive).performClick();
    }

    @Test
    public void unbindCarsUntilNoneLeft() {
        Backend.login("13900139000");
        open();
        main.findViewById(R.id.ll_my_car).performClick();
        Ui.settle();
        unbind("粤B11111");
        Ui.waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, myCar.spinnerPlateNo.getCount());
        assertEquals("粤B22222", app.getCurrentCar());
        assertEquals("粤B22222", app.getSpfApp().getData("KEY_SELECTED_CAR"));
        assertEquals("[\"粤B22222\"]", app.getSpfUser().getData("car"));
        assertEquals("粤B22222", title());
        Ui.waitFor(() -> status() instanceof NoInfoCarFragment);
        // The only remaining car is the current one, so the set-as-current button stays hidden.
        assertEquals(View.GONE, myCar.tvBtn.getVisibility());

        // The toast from the first unbind would otherwise already satisfy the next wait.
        ShadowToast.reset();
        unbind("粤B22222");
        Ui.waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitFor(() -> status() instanceof NoCarFragment);
        assertEquals("无车辆", app.getCurrentCar());
        assertEquals("无车辆", title());
        assertEquals("[]", app.getSpfUser().getData("car"));

        // With no cars left, the unbind menu item only shows a toast asking the user to bind a car
        // first, and opens no dialog.
        shadowOf(main).clickMenuItem(R.id.action_unbind_car);
        assertEquals("请先绑定车辆！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindRefusedOpensHelp() {
        Backend.login("13800138000");
        open();
        unbind("粤B12345");
        HelpDetailActivity help = Ui.next(main, HelpDetailActivity.class);
        assertEquals(1, help.getIntent().getIntExtra("type", 0));
        assertEquals(app.getString(R.string.help_unbind_car),
                ((TextView) help.findViewById(R.id.tv_content)).getText().toString());
        Ui.waitFor(() -> "该车辆正在停车场内，暂不能解绑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("粤B12345", "粤B67890"), app.getUserCars());
        assertEquals(2, myCar.spinnerPlateNo.getCount());
    }

    @Test
    public void bindingRulesProvinceCountdownTakenPlateAndFirstCar() {
        Backend.login("13900139000");
        noCar();
        open();
        main.findViewById(R.id.ll_my_car).performClick();
        Ui.settle();
        shadowOf(main).clickMenuItem(R.id.action_bind_car);
        BindCarActivity bind = Ui.next(main, BindCarActivity.class);
        TextView province = (TextView) bind.findViewById(R.id.tv_province);
        TextView plate = (TextView) bind.findViewById(R.id.ev_plat_no);
        TextView code = (TextView) bind.findViewById(R.id.et_verify_code);
        TextView send = (TextView) bind.findViewById(R.id.btn_verify_code);

        plate.setText("b12345");
        send.performClick();
        Ui.waitFor(() -> "发送成功,请稍等...".equals(ShadowToast.getTextOfLatestToast()));
        // The send button is disabled during the resend countdown.
        assertFalse(send.isClickable());
        code.setText(Backend.smsCode("13900139000"));
        bind.findViewById(R.id.btn_bind).performClick();
        Ui.waitFor(() -> "该车辆已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // Sixty seconds of main-looper time run out the countdown, after which the button reads
        // 重新发送 and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        province.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.popupLayout_gv);
        // Grid item 7 leaves the popup open with 粤 still shown; item 29 sets 京 and closes it.
        grid.performItemClick(null, 7, 7);
        assertTrue(popup.isShowing());
        assertEquals("粤", province.getText().toString());
        grid.performItemClick(null, 29, 29);
        assertFalse(popup.isShowing());
        assertEquals("京", province.getText().toString());

        // A new code is requested here because the countdown has ended.
        send.performClick();
        Ui.settle();
        code.setText(Backend.smsCode("13900139000"));
        bind.findViewById(R.id.btn_bind).performClick();
        Ui.waitFor(bind::isFinishing);
        // As the first car, the newly bound plate becomes current at once.
        assertEquals("京B12345", app.getCurrentCar());
        assertEquals("京B12345", app.getSpfApp().getData("KEY_SELECTED_CAR"));
        assertEquals("京B12345", title());
        Ui.waitFor(() -> status() instanceof NoInfoCarFragment);
        assertEquals(1, myCar.spinnerPlateNo.getCount());
    }

    @Test
    public void offlineShowsNetErrorAndATapRetries() {
        Backend.login("13800138000");
        open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so that connectivity can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        myCar.onRefresh();
        // The refresh fails into the error state of the empty layout, which then covers the tab.
        Ui.waitFor(() -> myCar.yoEmptyLayout.isErrorStatus());
        assertEquals(View.VISIBLE, myCar.yoEmptyLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapping the error layout retries the load once the network is back.
        myCar.yoEmptyLayout.performClick();
        Ui.waitFor(() -> myCar.yoEmptyLayout.getVisibility() == View.GONE);
        assertTrue(status() instanceof ParkingCarFragment);
    }
}
