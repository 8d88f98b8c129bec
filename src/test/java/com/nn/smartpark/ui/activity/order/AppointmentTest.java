/*
 * Robolectric tests for the visitor-appointment list and the booking form, each run against a
 * freshly reset backend with one account logged in. openList goes from the main screen's drawer to
 * the list and waits for its four seeded rows, and assertRow checks one row's status label,
 * colours and visitor name. The booking test fills the form, submits it, and hands the booking's
 * result back to the list so that the list reloads with five rows, the new one first. The refusal
 * test drives the date and time pickers into the past, then submits a bad plate, a missing name
 * and an offline request, and checks the toast at each step.
 */
package com.nn.smartpark.ui.activity.order;

import static com.nn.smartpark.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** J28-J29: the visitor appointments and booking one (on a screen tall enough to show five rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AppointmentTest {
    private ParkApplication app;

    @Before
    public void setUp() throws Exception {
        // Resetting the server before logging in gives every test the same seed data, whatever an
        // earlier test booked.
        Backend.server().reset();
        app = ParkApplication.getInstance();
        Backend.login("13800138000");
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The drawer's last entry; the seed has four appointments, one of each status. */
    private AppointmentListActivity openList() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // performItemClick takes the child view as well as the position and id, so child 3 has to
        // be the fourth entry for the listener to see a matching view.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        AppointmentListActivity list = Ui.next(main, AppointmentListActivity.class);
        // Four rows come from the seed, one appointment per status; returning before they bind
        // would let the assertions read empty children.
        Ui.waitFor(() -> list.recy.getChildCount() == 4);
        return list;
    }

    private int color(int res) {
        return app.getResources().getColor(res);
    }

    /** Active rows (not yet arrived, arrived) have white status text on their colour; the others are grey. */
    private void assertRow(View row, String status, int background, boolean active, String visitor) {
        TextView tvStatus = (TextView) row.findViewById(R.id.tv_status);
        // Active rows use the black colour for the name, and inactive rows use text_no_use for
        // both the name and the status text.
        int text = color(active ? R.color.text_black : R.color.text_no_use);
        assertEquals(status, tvStatus.getText().toString());
        // The cast assumes the status background is a ColorDrawable; any other drawable throws
        // ClassCastException instead of failing the assertion.
        assertEquals(color(background), ((ColorDrawable) tvStatus.getBackground()).getColor());
        assertEquals(active ? color(R.color.white) : text, tvStatus.getCurrentTextColor());
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(visitor, text(row, R.id.tv_name));
    }

    private static View submitOf(Activity activity) {
        // Submit is an action view inside the toolbar menu, so the returned view is what receives
        // the click, not the menu item.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_submit).getActionView();
    }

    @Test
    public void appointmentsShowEachStatus() {
        AppointmentListActivity list = openList();
        assertEquals(app.getString(R.string.search_order), list.toolbar.getTitle());
        assertEquals(View.GONE, list.yoEmptyLayout.getVisibility());
        // Row order follows the seed: not yet arrived, arrived, left, expired; the last two share
        // a background and differ only in their label.
        assertRow(list.recy.getChildAt(0), "未到", R.color.light_blue, true, "张先生");
        assertEquals("粤B54321", text(list.recy.getChildAt(0), R.id.tv_plat_no));
        assertEquals("市民中心地下停车场", text(list.recy.getChildAt(0), R.id.tv_plat_lot));
        assertRow(list.recy.getChildAt(1), "已到", R.color.app_Accent, true, "赵先生");
        assertRow(list.recy.getChildAt(2), "离开", R.color.bg_app_md_p, false, "李女士");
        assertRow(list.recy.getChildAt(3), "过期", R.color.bg_app_md_p, false, "王先生");
    }

    @Test
    public void bookingReturnsToTheRefreshedList() {
        AppointmentListActivity list = openList();
        View add = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add).getActionView();
        assertEquals("新增预约", ((TextView) add).getText().toString());
        add.performClick();
        AddAppointmentActivity book = Ui.next(list, AddAppointmentActivity.class);
        // With three lots loaded, choosing index 1 instead of the default 0 shows that the chosen
        // lot reaches the saved booking.
        Ui.waitFor(() -> book.spinnerPlatLot.getCount() == 3);
        assertEquals(View.GONE, book.yoEmptyLayout.getVisibility());
        book.spinnerPlatLot.setSelection(1);
        String lot = book.spinnerPlatLot.getSelectedItem().toString();

        book.tvProvince.performClick();
        GridView provinces = (GridView) shadowOf(app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popupLayout_gv);
        // A null view is passed, so the grid's listener must work from the position alone;
        // position 3 is expected to give the province checked next.
        provinces.performItemClick(null, 3, 3);
        assertEquals("沪", book.tvProvince.getText().toString());
        // Lower-case input: the row later shows it upper-cased after the chosen province, so
        // "a12345" becomes "沪A12345".
        book.evPlatNo.setText("a12345");
        book.etName.setText("陈先生");
        book.checkbox.setChecked(true);
        // The default begin time is captured here because the list shows it with seconds appended,
        // for example "…09:30" becomes "…09:30:00".
        String begin = book.tvBeginTime.getText().toString();
        submitOf(book).performClick();
        Ui.waitFor(book::isFinishing);
        assertEquals("预约成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());

        // Robolectric does not pass a finished activity's result back on its own; receiveResult
        // delivers it to the list, which should then reload.
        shadowOf(list).receiveResult(book.getIntent(), Activity.RESULT_OK, null);
        // Five rows means the four seeded ones plus the new booking, which sorts to the top.
        Ui.waitFor(() -> list.recy.getChildCount() == 5);
        View row = list.recy.getChildAt(0);
        assertRow(row, "未到", R.color.light_blue, true, "陈先生");
        assertEquals("沪A12345", text(row, R.id.tv_plat_no));
        assertEquals(lot, text(row, R.id.tv_plat_lot));
        assertEquals(begin + ":00", text(row, R.id.tv_time));
    }

    @Test
    public void bookingRefusesPastTimesBadInputAndNoNetwork() {
        AddAppointmentActivity book = Ui.start(AddAppointmentActivity.class, new Intent());
        Ui.waitFor(() -> book.spinnerPlatLot.getCount() == 3);
        book.rlBeginTime.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Yesterday is rejected by the day check before any time picker opens.
        day.add(Calendar.DATE, -1);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        assertEquals("开始时间不能早于今天！", ShadowToast.getTextOfLatestToast());

        Calendar before = Calendar.getInstance();
        before.add(Calendar.MINUTE, -2);
        // Going two minutes back could cross midnight and hit the day check instead of the minute
        // check; assumeTrue skips the rest of the test in that window instead of failing it.
        assumeTrue(before.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE));
        // Kept so the test can prove the rejected time did not replace the displayed begin time.
        String shown = book.tvBeginTime.getText().toString();
        // The same date dialog is reused; today's date passes the day check, so its positive
        // button should open the time picker.
        date.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        assertEquals("开始时间不能早于现在！", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, book.tvBeginTime.getText().toString());

        View submit = submitOf(book);
        // Submit checks run in order: plate format, then visitor name, then network; each submit
        // raises one toast, so correcting one field exposes the next check.
        book.evPlatNo.setText("12345");
        submit.performClick();
        assertEquals("请输入正确的车牌号!", ShadowToast.getTextOfLatestToast());
        book.evPlatNo.setText("B12345");
        submit.performClick();
        assertEquals("请填写访客姓名!", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        book.etName.setText("陈先生");
        submit.performClick();
        assertEquals(app.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        Ui.settle();
        assertFalse(book.isFinishing());
        // A list opened while offline shows the no-network tip in its empty layout instead of
        // rows.
        AppointmentListActivity list = Ui.start(AppointmentListActivity.class, new Intent());
        Ui.settle();
        assertEquals(app.getString(R.string.yo_no_net), text(list.yoEmptyLayout, R.id.tv_tip));
    }
}
