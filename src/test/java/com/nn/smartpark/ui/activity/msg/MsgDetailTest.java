/*
 * Opens message details by id, the way a notification would, and checks three seeded kinds: a bill
 * to pay, a paid bill and an expired monthly pass. The bill message hands its id, type and cost to
 * payment. A WeChat success result hides its pay bar, and deleting it returns the id and removes
 * the message. The expired pass offers renewal through the monthly application form.
 */
package com.nn.smartpark.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.ui.activity.bill.AddMonthActivity;
import com.nn.smartpark.ui.activity.bill.BillPayActivity;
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
public class MsgDetailTest {

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
        Backend.login("13800138000");
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Opened as a notification would open it: nothing in the app starts this screen. */
    private static MsgDetailActivity open(long id) {
        MsgDetailActivity msg = Ui.start(MsgDetailActivity.class,
                new Intent(ParkApplication.getInstance(), MsgDetailActivity.class).putExtra("id", id));
        // Only checks the screen once the progress view has hidden, meaning the message has
        // loaded.
        Ui.waitFor(() -> msg.flProgress.getVisibility() == View.GONE);
        return msg;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void billToPayMessagePaysAndIsDeleted() {
        MsgDetailActivity msg = open(1);
        assertEquals("消息详情", msg.toolbar.getTitle());
        assertTrue(text(msg.tvWelcome).startsWith("您的车辆粤B67890"));
        assertEquals("车牌号：粤B67890", text(msg.tvPlateNo));
        assertEquals("停车场：市民中心地下停车场", text(msg.tvParkLot));
        assertEquals("停车时间：2小时 10分钟", text(msg.tvTimeSpace));
        assertEquals("付款", text(msg.tvBtn));
        assertEquals(View.VISIBLE, msg.llBottom.getVisibility());

        msg.tvBtn.performClick();
        BillPayActivity pay = Ui.next(msg, BillPayActivity.class);
        // Payment gets the bill id, type NORMAL and a cost whose value, with ￥ added, is the cost
        // shown.
        assertEquals("B1020", pay.getIntent().getStringExtra("id"));
        assertEquals("NORMAL", pay.getIntent().getStringExtra("type"));
        assertEquals(text(msg.tvCost), "￥" + pay.getIntent().getStringExtra("cost"));
        // WeChat's paid answer hides the message's pay bar.
        Ui.start(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        assertEquals(View.GONE, msg.llBottom.getVisibility());

        msg.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_content);
        assertEquals("确定删除该消息吗？", text(content));
        ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_positive).performClick();
        Ui.waitFor(msg::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The result code is 101, not RESULT_OK, and the deleted id comes back as a long.
        assertEquals(101, shadowOf(msg).getResultCode());
        assertEquals(1L, shadowOf(msg).getResultIntent().getLongExtra("id", 0));

        // Reopening the deleted message shows 消息不存在.
        open(1);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidBillMessageShowsTimesOnlyAndAnExpiredPassOffersRenewal() {
        MsgDetailActivity paid = open(2);
        assertTrue(text(paid.tvTimeEnter).startsWith("驶入时间："));
        assertEquals("停车时间：2小时 20分钟", text(paid.tvTimeSpace));
        // A paid bill shows entry and parking times with no action bar.
        assertEquals(View.GONE, paid.llBottom.getVisibility());

        MsgDetailActivity expired = open(3);
        // The pass message uses 包月开始 in place of entry time and shows expiry instead of a
        // duration.
        assertTrue(text(expired.tvTimeEnter).startsWith("包月开始:"));
        assertEquals("包月已到期", text(expired.tvTimeSpace));
        assertEquals(View.VISIBLE, expired.llBottom.getVisibility());
        assertEquals("续租", text(expired.tvBtn));
        // The renew button opens the monthly application form.
        expired.tvBtn.performClick();
        assertEquals(AddMonthActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
