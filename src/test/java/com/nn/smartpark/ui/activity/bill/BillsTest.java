/*
 * Robolectric tests of the bill screens: BillListActivity with its paged, pull-to-refresh
 * SwipeMenuListView and its selection mode for deleting several bills, BillDetailActivity, and
 * BillPayActivity with the WeChat answer handled by WXPayEntryActivity. Each test starts from a
 * reset backend with 13800138000 logged in. selectCar changes whose bills are listed. The list
 * carries a header and a footer, so the helpers move between data indexes and list positions by an
 * offset of one, and the counts the tests wait for are data rows only. For the default car these
 * are 10 after the first page and 14 after the second.
 */
package com.nn.smartpark.ui.activity.bill;

import static com.nn.smartpark.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.helper.ApiManager;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.view.SwipeMenuListView;
import com.nn.smartpark.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private ParkApplication app;

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
        app = ParkApplication.getInstance();
        Backend.login("13800138000");
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private void selectCar(String plate) {
        // Writes the plate both to the saved preference and to the application's current car, so
        // the two agree before a screen is started.
        app.getSpfApp().saveData("KEY_SELECTED_CAR", plate);
        app.setCurrentCar(plate);
    }

    /** Data rows: the list's rows less its pull-to-refresh header and load-more footer. */
    private static int rows(SwipeMenuListView list) {
        // For example, 14 bills plus one header and one footer give a count of 16, which is 14
        // rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static BillDetailVO bill(SwipeMenuListView list, int index) {
        // Position 0 holds the header, so the bill at data index i sits at list position i + 1.
        return (BillDetailVO) list.getItemAtPosition(index + 1);
    }

    private static View footer(SwipeMenuListView list) {
        // The list's adapter wraps the bill adapter with the header and footer, and its last
        // position is the footer. HeaderViewListAdapter ignores convertView for footers, so this
        // returns the footer view the list itself uses.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    /** A finger pulling the list's top down by 200px and letting go. */
    private static void pullDown(SwipeMenuListView list) {
        // All events share this down time; each move is 10 ms after the one before.
        long t = SystemClock.uptimeMillis();
        // Down at y=5, moves from y=25 to y=205 in steps of 20 px, then up at y=205, a 200 px drag
        // that the tests expect to trigger a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        for (int y = 25; y <= 205; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 205, 0));
    }

    @Test
    public void billListFromTheDrawerPagesRefreshesAndOpensABill() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.settle();
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // The first drawer row opens the bill list.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        BillListActivity screen = Ui.next(main, BillListActivity.class);
        SwipeMenuListView list = screen.listSwipeMenu;
        assertEquals("我的账单", screen.toolbar.getTitle());
        // Newest first: the first bill is B1002. Its row view, child 1 after the header, shows its
        // plate, park, the cost after a yen sign, and its paid state.
        Ui.waitFor(() -> rows(list) == 10);
        assertEquals("B1002", bill(list, 0).getBillId());
        View row = list.getChildAt(1);
        assertEquals("粤B12345", text(row, R.id.tv_plateNo));
        assertEquals("福田中心区停车场", text(row, R.id.tv_name));
        assertEquals("￥" + bill(list, 0).getCost(), text(row, R.id.tv_price));
        assertEquals("已支付", text(row, R.id.tv_payed));

        // Load more: page 2 holds the last 4 bills, the monthly one among them; then the footer is off.
        footer(list).performClick();
        Ui.waitFor(() -> rows(list) == 14);
        // Once every bill is loaded, the footer hint is gone.
        assertEquals(View.GONE, footer(list).findViewById(R.id.xlistview_footer_hint).getVisibility());
        pullDown(list);
        // A pull-down reloads the first page only, so the count falls back from 14 to 10.
        Ui.waitFor(() -> rows(list) == 10);
        // A load-more tried without a network does not block the next one.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is removed only for this one footer click and restored right after it.
        shadowOf(cm).setActiveNetworkInfo(null);
        footer(list).performClick();
        shadowOf(cm).setActiveNetworkInfo(online);
        pullDown(list);
        // The refresh must finish and hide the empty layout before load-more is tried again, and
        // this load-more must still reach all 14 rows.
        Ui.waitFor(() -> screen.yoEmptyLayout.getVisibility() == View.GONE);
        footer(list).performClick();
        Ui.waitFor(() -> rows(list) == 14);

        // Position 1 is the first bill. The detail gets its id as the billId extra, then loads and
        // shows that bill number.
        list.performItemClick(list.getChildAt(1), 1, 0);
        BillDetailActivity detail = Ui.next(screen, BillDetailActivity.class);
        assertEquals("B1002", detail.getIntent().getStringExtra("billId"));
        Ui.waitFor(() -> "B1002".equals(detail.tvBillNo.getText().toString()));
    }

    @Test
    public void noCarShowsNoDataAndAnEmptyFirstPageTheNoBillTip() throws Exception {
        // With the no-car plate, the same text a logout saves, the list shows the no-data tip and
        // holds no rows.
        selectCar("无车辆");
        BillListActivity noCar = Ui.start(BillListActivity.class, new Intent());
        Ui.settle();
        assertEquals(app.getString(R.string.yo_no_data), text(noCar.yoEmptyLayout, R.id.tv_tip));
        assertEquals(0, rows(noCar.listSwipeMenu));

        // For this user, 粤B22222 has no bills, and an empty first page shows the no-bill tip
        // instead of no-data.
        Backend.login("13900139000");
        selectCar("粤B22222");
        BillListActivity none = Ui.start(BillListActivity.class, new Intent());
        Ui.waitFor(() -> text(none.yoEmptyLayout, R.id.tv_tip).equals(app.getString(R.string.tip_no_bill)));
        assertEquals(View.VISIBLE, none.yoEmptyLayout.getVisibility());

        // A lost session: the server-error view, and a tap on it retries once logged in again.
        Backend.server().reset();
        // After the reset, the list for 粤B11111 shows the server-error tip. Once the user is
        // logged in again, a tap on the empty layout reloads it, here to a single bill.
        selectCar("粤B11111");
        BillListActivity lost = Ui.start(BillListActivity.class, new Intent());
        Ui.waitFor(() -> text(lost.yoEmptyLayout, R.id.tv_tip).equals(app.getString(R.string.yo_server_error)));
        Backend.login("13900139000");
        lost.yoEmptyLayout.performClick();
        Ui.waitFor(() -> rows(lost.listSwipeMenu) == 1);
        assertEquals(View.GONE, lost.yoEmptyLayout.getVisibility());
    }

    private static int indexOf(SwipeMenuListView list, String billId) {
        // Linear search over data rows; -1 means absent, which the tests assert after deletes.
        for (int i = 0; i < rows(list); i++) if (bill(list, i).getBillId().equals(billId)) return i;
        return -1;
    }

    private static void tap(SwipeMenuListView list, int index) {
        // No view is passed; the click is routed by position alone, shifted past the header.
        list.performItemClick(null, index + 1, 0);
    }

    private static void longPress(SwipeMenuListView list, int index) {
        // Calls the long-click listener directly with the header-shifted position, which is what
        // starts the selection mode.
        list.getOnItemLongClickListener().onItemLongClick(list, null, index + 1, 0);
    }

    /** The action mode's button for a menu item, as shown in its bar. */
    private static ActionMenuItemView actionButton(View root, int id) {
        // Depth-first search of the view tree for the action item with this id. It returns null
        // when the mode's bar is not shown, and clickAction would then throw.
        if (root instanceof ActionMenuItemView && ((ActionMenuItemView) root).getItemData().getItemId() == id) {
            return (ActionMenuItemView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ActionMenuItemView found = actionButton(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickAction(Activity activity, int id) {
        actionButton(activity.getWindow().getDecorView(), id).performClick();
    }

    private static BillListActivity allBills() {
        // Opens the list for the default car and loads both pages, waiting for 10 and then 14
        // rows, so selection tests start with every bill present.
        BillListActivity screen = Ui.start(BillListActivity.class, new Intent());
        Ui.waitFor(() -> rows(screen.listSwipeMenu) == 10);
        footer(screen.listSwipeMenu).performClick();
        Ui.waitFor(() -> rows(screen.listSwipeMenu) == 14);
        return screen;
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_content)).getText().toString();
    }

    @Test
    public void selectionModeDeletesSeveralBillsAndRefusesTheTwoKinds() {
        BillListActivity screen = allBills();
        SwipeMenuListView list = screen.listSwipeMenu;
        // The long press on the first bill starts selection with that bill selected. B1011, an
        // unpaid normal bill, and M2001, a paid monthly bill, are refused with a toast. Tapping
        // row 1 adds a second bill, so the dialog counts 2.
        longPress(list, 0);
        tap(list, indexOf(list, "B1011"));
        assertEquals("未支付过的普通账单不可删除!", ShadowToast.getTextOfLatestToast());
        tap(list, indexOf(list, "M2001"));
        assertEquals("支付过的月卡账单不可删除!", ShadowToast.getTextOfLatestToast());
        tap(list, 1);
        clickAction(screen, R.id.action_delete);
        assertEquals("确定要删除这2条消息吗?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_positive).performClick();
        // B1002 and B1003 are deleted, 14 - 2 = 12 rows remain starting with B1004, and a direct
        // query for B1002 then returns status 0.
        Ui.waitFor(() -> rows(list) == 12 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("B1004", bill(list, 0).getBillId());
        assertEquals(-1, indexOf(list, "B1003"));
        assertEquals(0, ApiManager.getInstance().getService().getBillDetailByBillId("B1002").toBlocking().single().getStatus());

        // Of two bills, one already gone on the server: only the other leaves the list.
        longPress(list, 0);
        // Rows 0 and 1 are selected, and the first is deleted on the server directly before the
        // list's delete runs.
        tap(list, 1);
        String gone = bill(list, 0).getBillId();
        ApiManager.getInstance().getService().deleteBill(gone).toBlocking().single();
        clickAction(screen, R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_positive).performClick();
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // 12 - 1 = 11: the other bill leaves the list, while the one already gone on the server is
        // still at index 0.
        assertEquals(11, rows(list));
        assertEquals(gone, bill(list, 0).getBillId());
    }

    @Test
    public void selectAllSkipsTheRefusedKindsAndNothingSelectedIsRefused() {
        BillListActivity screen = allBills();
        SwipeMenuListView list = screen.listSwipeMenu;
        // A long press on a bill that cannot be deleted starts the mode with nothing selected.
        longPress(list, indexOf(list, "B1011"));
        clickAction(screen, R.id.action_delete);
        assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());

        ActionMenuItemView all = actionButton(screen.getWindow().getDecorView(), R.id.action_all);
        // Select all picks 12 of the 14 bills, leaving out the two refused ones, and the item's
        // title turns to action_none; a second click clears the selection and restores action_all.
        all.performClick();
        assertEquals(app.getString(R.string.action_none), all.getItemData().getTitle().toString());
        clickAction(screen, R.id.action_delete);
        assertEquals("确定要删除这12条消息吗?", dialogText());
        // The negative button cancels, so nothing is deleted and all 14 rows remain at the end.
        ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_negative).performClick();
        all.performClick();
        assertEquals(app.getString(R.string.action_all), all.getItemData().getTitle().toString());
        ShadowToast.reset();
        clickAction(screen, R.id.action_delete);
        assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());
        assertEquals(14, rows(list));
    }

    private static BillDetailActivity openRow(BillListActivity screen, int index) {
        // Taps the bill at a data index and waits until the detail hides its empty layout, that
        // is, until the bill is shown.
        tap(screen.listSwipeMenu, index);
        BillDetailActivity detail = Ui.next(screen, BillDetailActivity.class);
        Ui.waitFor(() -> detail.yoEmptyLayout.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void billDetailDeletesTheBillAndTheListDropsItsRow() {
        selectCar("粤B67890");
        BillListActivity screen = Ui.start(BillListActivity.class, new Intent());
        // This car has 3 bills; the one at data index 2 is B1021, a paid normal bill.
        Ui.waitFor(() -> rows(screen.listSwipeMenu) == 3);
        tap(screen.listSwipeMenu, 2);
        // peek leaves the intent in place for Ui.next and keeps it so it can be passed back with
        // the result.
        Intent request = shadowOf(screen).peekNextStartedActivity();
        BillDetailActivity detail = Ui.next(screen, BillDetailActivity.class);
        Ui.waitFor(() -> detail.yoEmptyLayout.getVisibility() == View.GONE);
        assertEquals("普通账单", detail.tvMonthly.getText().toString());
        assertEquals("粤B67890", detail.tvPlateNo.getText().toString());
        assertEquals("会展中心停车场", detail.tvLoc.getText().toString());
        assertEquals("B1021", detail.tvBillNo.getText().toString());
        assertEquals(app.getString(R.string.time_enter), detail.tvEnterTip.getText().toString());
        assertEquals("3小时 20分钟", detail.tvTimeSpace.getText().toString());
        // A paid bill hides the bottom pay bar.
        assertEquals(View.GONE, detail.llBottom.getVisibility());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("确定删除该消息吗？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_positive).performClick();
        Ui.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A delete from the detail ends it with result code 101. Handing that result to the list
        // by hand removes the row, 3 rows down to 2.
        assertEquals(101, shadowOf(detail).getResultCode());
        shadowOf(screen).receiveResult(request, 101, shadowOf(detail).getResultIntent());
        assertEquals(2, rows(screen.listSwipeMenu));
        assertEquals(-1, indexOf(screen.listSwipeMenu, "B1021"));
    }

    @Test
    public void billDetailShowsMonthlyBillsAndRefusesTheTwoDeletes() {
        // A monthly bill hides the plate row and labels its start time. Its duration is in days,
        // matching the length of a month from 28 to 31.
        BillDetailActivity monthly = Ui.start(BillDetailActivity.class, new Intent().putExtra("billId", "M2001"));
        Ui.waitFor(() -> monthly.yoEmptyLayout.getVisibility() == View.GONE);
        assertEquals("月卡账单", monthly.tvMonthly.getText().toString());
        assertEquals(View.GONE, monthly.llPlateNo.getVisibility());
        assertEquals(app.getString(R.string.time_start), monthly.tvEnterTip.getText().toString());
        assertTrue(monthly.tvTimeSpace.getText().toString().matches("(28|29|30|31)天"));
        monthly.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("支付过的月卡账单不可删除!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // B1020, an unpaid normal bill, shows the pay bar, and its delete is refused without a
        // dialog.
        BillDetailActivity unpaid = Ui.start(BillDetailActivity.class, new Intent().putExtra("billId", "B1020"));
        Ui.waitFor(() -> unpaid.yoEmptyLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, unpaid.llBottom.getVisibility());
        unpaid.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("未支付过的普通账单不可删除!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Without a billId, the detail shows the server-error tip, and delete opens no dialog.
        BillDetailActivity noId = Ui.start(BillDetailActivity.class, new Intent());
        Ui.settle();
        assertEquals(app.getString(R.string.yo_server_error), text(noId.yoEmptyLayout, R.id.tv_tip));
        noId.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payingABillAnswersUnpaidUntilWechatReportsItPaid() {
        selectCar("粤B67890");
        BillListActivity screen = Ui.start(BillListActivity.class, new Intent());
        Ui.waitFor(() -> rows(screen.listSwipeMenu) == 3);
        // Keeps the object shown at index 1, so the later reload can be detected by identity.
        BillDetailVO listed = bill(screen.listSwipeMenu, 1);
        BillDetailActivity detail = openRow(screen, 1);
        assertEquals(View.VISIBLE, detail.llBottom.getVisibility());
        detail.tvBtn.performClick();
        BillPayActivity pay = Ui.next(detail, BillPayActivity.class);
        // The pay screen gets the id and the type NORMAL as extras, and shows the park, the fee
        // type and the same cost as the list.
        assertEquals("B1020", pay.getIntent().getStringExtra("id"));
        assertEquals("NORMAL", pay.getIntent().getStringExtra("type"));
        assertEquals("市民中心地下停车场", text(pay.getWindow().getDecorView(), R.id.tv_park_name));
        assertEquals("停车费用", text(pay.getWindow().getDecorView(), R.id.tv_type));
        assertEquals("￥" + listed.getCost(), text(pay.getWindow().getDecorView(), R.id.tv_cost));

        // The WeChat stand-in answers unpaid through the app's WXPayEntryActivity.
        pay.findViewById(R.id.btn_pay).performClick();
        // The pay click leads to WXPayEntryActivity. The unpaid answer shows on the pay screen
        // with a toast, and the detail still offers payment.
        Ui.next(pay, WXPayEntryActivity.class);
        assertEquals("未支付", text(pay.getWindow().getDecorView(), R.id.tv_result));
        assertEquals("支付未完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.llBottom.getVisibility());

        // WeChat's paid answer, as it would reach the app.
        Ui.start(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(View.GONE, detail.llBottom.getVisibility());
        assertEquals(app.getResources().getColor(R.color.light_blue), ((ColorDrawable) detail.rlToolbarDown.getBackground()).getColor());
        // The list reloads its first page.
        Ui.waitFor(() -> bill(screen.listSwipeMenu, 1) != listed);
        assertEquals("B1020", bill(screen.listSwipeMenu, 1).getBillId());
    }
}
