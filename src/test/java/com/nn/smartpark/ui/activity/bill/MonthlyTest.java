/*
 * Runs the monthly-pass screens under Robolectric against a backend that is reset and logged in
 * before each test. The tests check the card list and its delete rules, a bill's detail and its
 * hand-off to payment, and the application form with its checks in order. Screens open from the
 * main drawer or straight from an Intent. Each next screen is taken with Ui.next. Activity results
 * are handed back by hand through shadowOf(...).receiveResult. The dialog helpers act on
 * ShadowDialog.getLatestDialog(), so each one must follow the step that opened its dialog.
 */
package com.nn.smartpark.ui.activity.bill;

import static com.nn.smartpark.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.event.PaySuccessEvent;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.car.BindCarActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J25-J27: the monthly cards, a monthly bill's detail, and applying for monthly parking. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyTest {
    /**
     * Used for string resources, the network service and the current-car setting, which the tests
     * switch between "无车辆" and a plate.
     */
    private ParkApplication app;

    @Before
    public void setUp() throws Exception {
        // The reset comes before the login, so each test starts from the same seed data, even
        // after an earlier test has deleted or added cards.
        Backend.server().reset();
        app = ParkApplication.getInstance();
        Backend.login("13800138000");
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The drawer entry 我的包月卡 of the main screen, its cards loaded (seed: an unpaid one, then a paid one). */
    private MonthActivity openMonthly() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // Drawer row 1 must be the monthly entry; its position is passed as both the item position
        // and the id.
        assertEquals("我的包月卡", ((TextView) drawer.getChildAt(1)).getText().toString());
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        MonthActivity month = Ui.next(main, MonthActivity.class);
        // Both counts are checked: getCount is the adapter size and getChildCount the rows laid
        // out. The tests read rows by child index, so a filled adapter alone is not enough.
        Ui.waitFor(() -> month.listView.getCount() == 2 && month.listView.getChildCount() == 2);
        return month;
    }

    private static View action(Activity activity, int id) {
        // findItem returns null for an id the toolbar menu lacks, so a wrong id fails here with a
        // NullPointerException.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).getActionView();
    }

    private static void longPress(ListView list, int position) {
        // Calls the long-click listener directly instead of simulating a touch, with the position
        // also used as the row id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    /** Picks the only entry of the long-press dialog, 删除该包月. */
    private static void chooseDelete() {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_list);
        // The settle comes before the row is read, because getChildAt(0) needs the dialog's list
        // rows to exist.
        Ui.settle();
        assertEquals("删除该包月", ((TextView) items.getChildAt(0)).getText().toString());
        items.performItemClick(items.getChildAt(0), 0, 0);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Bills are confirmed with this same message text, so this helper serves both the list and
        // the detail screen.
        assertEquals("确定删除该消息吗？", text(dialog.getWindow().getDecorView(), R.id.yo_dialog_content));
        dialog.findViewById(R.id.yo_dialog_positive).performClick();
    }

    @Test
    public void cardsListedAndOnlyAnUnpaidOneDeleted() {
        MonthActivity month = openMonthly();
        assertEquals("我的包月卡", month.toolbar.getTitle());
        View unpaid = month.listView.getChildAt(0), paid = month.listView.getChildAt(1);
        assertEquals("福田中心区停车场", text(unpaid, R.id.tv_name));
        assertEquals("欠费", text(unpaid, R.id.tv_status));
        // The expiry is built as today plus one day, plus two months, minus one day. The order
        // matters when a month is clamped: from Dec 30 it gives Dec 31, then Feb 28 in a non-leap
        // year, then Feb 27.
        Calendar expire = Calendar.getInstance();
        expire.add(Calendar.DATE, 1);
        expire.add(Calendar.MONTH, 2);
        expire.add(Calendar.DATE, -1);
        assertEquals("到期：" + new SimpleDateFormat("yyyy-MM-dd").format(expire.getTime()), text(unpaid, R.id.tv_expire));
        assertEquals("市民中心地下停车场", text(paid, R.id.tv_name));
        assertEquals("已付款", text(paid, R.id.tv_status));

        // The paid card is tried first: it is refused with a toast and the menu dialog closes
        // without any confirmation.
        longPress(month.listView, 1);
        chooseDelete();
        assertEquals("支付过的月卡账单不可删除!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        longPress(month.listView, 0);
        chooseDelete();
        confirm();
        // The toast and the single remaining row must hold together before the surviving card is
        // checked.
        Ui.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && month.listView.getChildCount() == 1);
        assertEquals("市民中心地下停车场", text(month.listView.getChildAt(0), R.id.tv_name));
        // A refresh after the delete still shows one card, so the server dropped it, not just the
        // adapter.
        month.onRefresh();
        Ui.settle();
        assertEquals(1, month.listView.getCount());
    }

    @Test
    public void monthlyBillDetailPaysAndDeletes() {
        MonthActivity month = openMonthly();
        month.listView.performItemClick(month.listView.getChildAt(0), 0, 0);
        MonthDetailActivity detail = Ui.next(month, MonthDetailActivity.class);
        // Row 0 is the unpaid card, whose bill number is M2002 once the detail has loaded.
        Ui.waitFor(() -> "M2002".equals(detail.tvBillNo.getText().toString()));
        assertEquals("月卡", detail.tvParkLot.getText().toString());
        assertEquals("福田中心区停车场", detail.tvLoc.getText().toString());
        assertEquals("800.00", detail.tvPrice.getText().toString());
        // The span accepts 59 to 62 days, since two months cover 59 days for Jan and Feb in a
        // non-leap year and 62 for Jul and Aug.
        assertTrue(detail.tvTimeSpace.getText().toString().matches("(59|6[012])天"));
        // The bottom bar holding the pay button shows only while the bill is unpaid.
        assertEquals(View.VISIBLE, detail.llBottom.getVisibility());

        detail.tvBtn.performClick();
        BillPayActivity pay = Ui.next(detail, BillPayActivity.class);
        assertEquals("M2002", pay.getIntent().getStringExtra("id"));
        assertEquals("包月费用", text(pay.getWindow().getDecorView(), R.id.tv_type));
        assertEquals("￥800.00", text(pay.getWindow().getDecorView(), R.id.tv_cost));
        assertEquals("福田中心区停车场", text(pay.getWindow().getDecorView(), R.id.tv_park_name));
        // Posting the event on the default bus stands in for a finished payment. The bar is
        // checked right after, with no settle, so the detail's handler must hide it within the
        // post.
        EventBus.getDefault().post(new PaySuccessEvent());
        assertEquals(View.GONE, detail.llBottom.getVisibility());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        Ui.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The detail reports the deleted id as its result. Passing that result to the list makes
        // it drop the card, leaving one.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("M2002", shadowOf(detail).getResultIntent().getStringExtra("id"));
        shadowOf(month).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        Ui.waitFor(() -> month.listView.getCount() == 1);
    }

    @Test
    public void detailRefusesToDeleteAPaidBillAndNeedsAnId() {
        MonthDetailActivity paid = Ui.start(MonthDetailActivity.class, new Intent().putExtra("id", "M2001"));
        Ui.waitFor(() -> "M2001".equals(paid.tvBillNo.getText().toString()));
        // Paid bill M2001 opens with no pay bar.
        assertEquals(View.GONE, paid.llBottom.getVisibility());
        paid.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("支付过的月卡账单不可删除!", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown in this test, so null proves the refusal came before any
        // confirmation.
        assertEquals(null, ShadowDialog.getLatestDialog());

        MonthDetailActivity none = Ui.start(MonthDetailActivity.class, new Intent());
        Ui.settle();
        // Without an id the detail shows the server-error tip in its empty layout.
        assertEquals(app.getString(R.string.yo_server_error), text(none.yoEmptyLayout, R.id.tv_tip));
        none.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // Delete is then ignored: there is still no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void applyingChoosesParkAndPlanAndOpensPaymentForTheNewBill() {
        MonthActivity month = openMonthly();
        action(month, R.id.action_add).performClick();
        AddMonthActivity add = Ui.next(month, AddMonthActivity.class);
        assertEquals("申请包月", add.toolbar.getTitle());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // The start time defaults to midnight today.
        assertEquals(today + " 00:00:00", add.tvBeginTime.getText().toString());

        add.rlPlatLot.performClick();
        ChoosePlatLotActivity chooser = Ui.next(add, ChoosePlatLotActivity.class);
        // The chooser lists three car parks; the first costs 400.0 a month.
        Ui.waitFor(() -> chooser.listPlatLot.getChildCount() == 3);
        assertEquals("400.0元/月", text(chooser.listPlatLot.getChildAt(0), R.id.tv_price));
        chooser.listPlatLot.performItemClick(chooser.listPlatLot.getChildAt(0), 0, 0);
        assertTrue(chooser.isFinishing());
        // The chooser's result is handed to the form by hand. The form then shows the park name
        // and a plan spinner of three plans that starts on 自然月.
        shadowOf(add).receiveResult(chooser.getIntent(), Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Ui.settle();
        assertEquals("福田中心区停车场", add.tvPlatLot.getText().toString());
        assertEquals(View.VISIBLE, add.rlSelectPlan.getVisibility());
        assertEquals(3, add.spinnerSelectPlan.getCount());
        assertEquals("自然月", add.tvPlanTime.getText().toString());

        // Index 2 of the month spinner is three months: 3 × 400.0 gives 1200.0.
        add.spinnerMonthTime.setSelection(2);
        Ui.settle();
        assertEquals("1200.0", add.tvPrice.getText().toString());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        end.add(Calendar.DATE, -1);
        // Three whole months from today end the day before: from Jan 15 it ends Apr 14 at
        // 23:59:59.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + " 23:59:59", add.tvEndTime.getText().toString());
        for (int[] plan : new int[][]{{1, 3 * 10}, {2, 3 * 30}}) {  // 10-day and 30-day plans: periods of whole days
            add.spinnerSelectPlan.setSelection(plan[0]);
            Ui.settle();
            end = Calendar.getInstance();
            // The start day counts as day one, so 30 days from Jan 1 end on Jan 30, which is 29
            // days later.
            end.add(Calendar.DATE, plan[1] - 1);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + " 23:59:59", add.tvEndTime.getText().toString());
        }
        // The first plan is chosen again, so the bill sent keeps the 1200.00 cost checked on the
        // pay screen.
        add.spinnerSelectPlan.setSelection(0);
        Ui.settle();

        add.etName.setText("张三");
        add.etCompanyName.setText("深圳市某某科技有限公司");
        action(add, R.id.action_submit).performClick();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(R.id.cb_agreement)).setChecked(true);
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(add::isFinishing);
        assertEquals("提交成功,请及时付款！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        BillPayActivity pay = Ui.next(add, BillPayActivity.class);
        // The new bill's id begins with M, as the seeded monthly bills do, and the form finishes
        // with RESULT_OK.
        assertTrue(pay.getIntent().getStringExtra("id").startsWith("M"));
        assertEquals("￥1200.00", text(pay.getWindow().getDecorView(), R.id.tv_cost));
        assertEquals("包月费用", text(pay.getWindow().getDecorView(), R.id.tv_type));

        // The list reloads on a RESULT_OK with no data and holds the new card as its third.
        shadowOf(month).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        Ui.waitFor(() -> month.listView.getCount() == 3);
    }

    @Test
    public void applyingRefusesEachMissingPartInOrder() {
        // Opened directly, so no park is chosen; each step below hits the next check in order.
        AddMonthActivity add = Ui.start(AddMonthActivity.class, new Intent());
        add.rlBeginTime.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is set on the picker and confirmed, and the form rejects it.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        assertEquals("开始时间不能早于今天！", ShadowToast.getTextOfLatestToast());

        // Changing the month count with no park chosen prompts for a park. Index 1 also leaves two
        // months selected for later.
        add.spinnerMonthTime.setSelection(1);
        Ui.settle();
        assertEquals("请选择停车场", ShadowToast.getTextOfLatestToast());

        View submit = action(add, R.id.action_submit);
        // The car check comes before every form field: with no car, submit prompts and starts
        // BindCarActivity.
        app.setCurrentCar("无车辆");
        submit.performClick();
        assertEquals("请先绑定车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(BindCarActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        app.setCurrentCar("粤B12345");
        submit.performClick();
        assertEquals("请选择包月停车场", ShadowToast.getTextOfLatestToast());
        // With a car but no park, submit opens the chooser, whose result is built here by hand.
        Intent choose = shadowOf(add).getNextStartedActivity();
        assertEquals(ChoosePlatLotActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("name", "会展中心停车场").putExtra("id", "3").putExtra("price", 350.0));
        // That result carries no plan data and the plan row stays hidden. The price is 350.0 × 2
        // months, which gives 700.0.
        assertEquals(View.GONE, add.rlSelectPlan.getVisibility());
        assertEquals("700.0", add.tvPrice.getText().toString());

        submit.performClick();
        // The name is checked before the company name, and each is refused with its own toast.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        add.etName.setText("张三");
        submit.performClick();
        assertEquals("请输入公司全名", ShadowToast.getTextOfLatestToast());
        add.etCompanyName.setText("某公司");
        submit.performClick();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting without ticking the agreement box is refused, and the form stays open.
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        assertEquals("您没接受包月协议", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void monthlyListOfflineRetriesAndAddingNeedsACar() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline start.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MonthActivity month = Ui.start(MonthActivity.class, new Intent());
        Ui.settle();
        // With no active network the list shows the no-network tip instead of loading.
        assertEquals(app.getString(R.string.yo_no_net), text(month.yoEmptyLayout, R.id.tv_tip));
        shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the empty layout retries; once the network is back, the two seeded cards load
        // and the layout hides.
        month.yoEmptyLayout.performClick();
        Ui.waitFor(() -> month.listView.getCount() == 2);
        assertEquals(View.GONE, month.yoEmptyLayout.getVisibility());

        app.setCurrentCar("无车辆");
        // Adding with no car shows a toast and starts no screen.
        action(month, R.id.action_add).performClick();
        assertEquals("您还没有绑定车辆,请先绑定!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(month).getNextStartedActivity());
    }
}
