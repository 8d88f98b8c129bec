/*
 * Robolectric tests for the Alipay payment flows: signing the agreement after a first login,
 * handling the return link that comes back to the app, managing bound accounts on the payment
 * page, and the agreement and help screens. Each test resets the backend first and closes every
 * screen afterwards. The helpers find list rows by adapter position, allowing for headers and
 * scrolling; drive the swipe menu with synthetic touch events; confirm the app's own dialog; and
 * resolve VIEW links through the manifest's intent filters. openPayPage logs in, opens the payment
 * page from the profile screen and waits for its five list children.
 */
package com.nn.smartpark.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.helper.alipay.alipay.AlipayConfig;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.nn.smartpark.ui.activity.account.LoginValidateActivity;
import com.nn.smartpark.ui.activity.account.MeActivity;
import com.nn.smartpark.ui.activity.car.BindCarActivity;
import com.nn.smartpark.ui.activity.setup.HelpDetailActivity;
import com.nn.smartpark.ui.view.SwipeMenuListView;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.DensityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private ParkApplication app;

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
        app = ParkApplication.getInstance();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private void assertToast(String text) {
        // The toast is polled for instead of read once, because it can arrive after a background
        // request.
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that a VIEW link started, resolved through the manifest's filters, opened. */
    private <T extends Activity> T nextByLink(Activity from, Class<T> type) {
        // peek leaves the intent queued, and getNextStartedActivity then consumes it, so later
        // checks see only newer starts.
        Ui.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // resolveActivity with flags 0 matches the implicit intent against the manifest's filters,
        // which proves the link reaches the expected activity without an explicit component.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(type.getName(), target.activityInfo.name);
        // The shadow records the start but does not launch anything, so a copy of the intent with
        // an explicit class is started, keeping the link's data for the activity to read.
        return Ui.start(type, new Intent(intent).setClassName(app, type.getName()));
    }

    @Test
    public void afterFirstLoginSignAlipayAgreementThenBindACar() throws Exception {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.login_tel_et)).setText("13700137000");
        login.findViewById(R.id.btn_next).performClick();
        LoginValidateActivity validate = Ui.next(login, LoginValidateActivity.class);
        ((TextView) validate.findViewById(R.id.login_yzm_et)).setText(Backend.smsCode("13700137000"));
        validate.findViewById(R.id.login_btn).performClick();
        MePayAddActivity add = Ui.next(validate, MePayAddActivity.class);
        // An account with nothing bound is sent from login straight to the add-payment screen with
        // flag "1".
        assertEquals("1", add.getIntent().getStringExtra("flag"));

        add.btnSubmit.performClick();
        assertToast("请同意服务协议");
        // Without the agreement box ticked, submitting only toasts and starts nothing.
        assertNull(shadowOf(add).peekNextStartedActivity());
        add.payAgreementCb.setChecked(true);
        add.btnSubmit.performClick();
        MePaySignActivity sign = Ui.next(add, MePaySignActivity.class);

        WebView web = (WebView) sign.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The sign screen loads the gateway URL it was given as the "url" extra.
        assertEquals(sign.getIntent().getStringExtra("url"), url);
        assertTrue(url.startsWith("https://mapi.alipay.com/gateway.do?"));
        Uri gateway = Uri.parse(url);
        assertEquals("alipay.dut.customer.agreement.page.sign", gateway.getQueryParameter("service"));
        String returnUrl = gateway.getQueryParameter("return_url");
        assertEquals("http://app.lotservice.example/webs/open_smart_park.html?in_type=1", returnUrl);
        // The expected signature is rebuilt from the agreement info (external sign number plus
        // return URL) with the MD5 key appended and hashed; any change to the parameters or the
        // key breaks this equality.
        String info = AlipayConfig.getPageAgreementInfo(gateway.getQueryParameter("external_sign_no"), returnUrl);
        assertEquals(CommonUtils.MD5(info + "YOUR_ALIPAY_MD5_KEY"), gateway.getQueryParameter("sign"));
        assertEquals("MD5", gateway.getQueryParameter("sign_type"));

        // Alipay's own pages stay in the page; its return link goes to the app.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false keeps the gateway's own pages inside the WebView; returning true for the
        // return link means the app handles that link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://mapi.alipay.com/other.htm"));
        assertTrue(client.shouldOverrideUrlLoading(web, returnUrl + "&is_success=T"));
        // The return link resolves back to MePayAddActivity, which branches on in_type and
        // is_success.
        MePayAddActivity back = nextByLink(sign, MePayAddActivity.class);
        assertTrue(sign.isFinishing());
        assertEquals(app.getString(R.string.sign_success), ShadowToast.getTextOfLatestToast());

        // A successful sign with in_type=1 for an account without a car opens car binding with
        // from=1 and finishes both add screens.
        BindCarActivity bind = Ui.next(back, BindCarActivity.class);
        assertEquals(1, bind.getIntent().getIntExtra("from", 0));
        assertTrue(back.isFinishing() && add.isFinishing());
    }

    @Test
    public void signReturnLinkBranchesAndSkip() {
        // This account already has a car, so a successful in_type=1 return goes to the main screen
        // instead of car binding.
        Backend.login("13900139000");
        String link = "http://app.lotservice.example/webs/open_smart_park.html?";
        MePayAddActivity withCar = Ui.start(MePayAddActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link + "in_type=1&is_success=T")));
        Ui.next(withCar, MainActivity.class);
        assertTrue(withCar.isFinishing());

        MePayAddActivity fromPayPage = Ui.start(MePayAddActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link + "in_type=2&is_success=T")));
        // in_type=2 marks a sign started from the payment page, so success returns there.
        Ui.next(fromPayPage, MePayActivity.class);

        MePayAddActivity failed = Ui.start(MePayAddActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link + "in_type=1&is_success=F")));
        // is_success=F gives the failure toast, starts nothing and leaves the screen open.
        assertEquals(app.getString(R.string.sign_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).peekNextStartedActivity());
        assertFalse(failed.isFinishing());

        // flag "1" makes the skip button available, and skip leads to the main screen.
        MePayAddActivity skip = Ui.start(MePayAddActivity.class, new Intent().putExtra("flag", "1"));
        skip.btnOver.performClick();
        Ui.next(skip, MainActivity.class);
        assertTrue(skip.isFinishing());
    }

    private static View row(ListView list, int index) {
        // This turns an adapter index into a child index: headers push it forward and scrolling
        // pulls it back, so with one header and first visible 0, index 1 gives child 2.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String name(ListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.tv_name)).getText().toString();
    }

    private static boolean shown(ListView list, int index, int id) {
        return row(list, index).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Swipes the row left past its menu and taps the menu's button (0 默认, 1 解绑). */
    private void swipeMenu(SwipeMenuListView list, int index, int button) {
        View row = row(list, index);
        // y is the row's vertical middle, and the swipe starts 5 px inside the list's right edge.
        float y = (row.getTop() + row.getBottom()) / 2f, right = list.getWidth();
        // The menu buttons are 80 dp and 75 dp wide; the second sits at the right edge, so the
        // first button's centre is right − w1 − w0/2.
        int w0 = DensityUtil.dip2px(app, 80), w1 = DensityUtil.dip2px(app, 75);
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, right - 5, y);
        // Ten moves of 25 px, 10 ms apart, carry the finger 250 px left, with the up 5 px further;
        // the travel is meant to exceed the menu's width at the test density.
        for (int i = 1; i <= 10; i++) touch(list, t + 10 * i, MotionEvent.ACTION_MOVE, right - 5 - 25 * i, y);
        touch(list, t + 120, MotionEvent.ACTION_UP, right - 255, y);
        Ui.settle(); // the swipe takes its time, as a finger's would
        float x = button == 0 ? right - w1 - w0 / 2f : right - w1 / 2f;
        // The tap starts at t+300, so event times keep rising after the swipe's up at t+120.
        touch(list, t + 300, MotionEvent.ACTION_DOWN, x, y);
        touch(list, t + 350, MotionEvent.ACTION_UP, x, y);
        Ui.settle();
    }

    private static void touch(View view, long t, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void confirm(String content) {
        // The cast assumes the latest dialog is the app's YoDialog, so a platform dialog here
        // would throw instead of failing the assertion.
        YoDialog dialog = (YoDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.yo_dialog_content)).getText().toString());
        dialog.findViewById(R.id.yo_dialog_positive).performClick();
    }

    private MePayActivity openPayPage() {
        Backend.login("13800138000");
        MeActivity me = Ui.start(MeActivity.class, new Intent());
        me.findViewById(R.id.rl_pay).performClick();
        MePayActivity pay = Ui.next(me, MePayActivity.class);
        Ui.waitFor(() -> pay.listZfb.getChildCount() == 5);
        return pay;
    }

    @Test
    public void paymentAccountsSetDefaultUnbindAndHelp() {
        MePayActivity pay = openPayPage();
        SwipeMenuListView list = pay.listZfb;
        assertEquals("138****8000", pay.tvDefalutTip.getText().toString());
        assertEquals("138****8000", name(list, 0));
        assertTrue(shown(list, 0, R.id.tv_defalut) && !shown(list, 1, R.id.tv_defalut));
        // Rows respond to taps only after the Alipay header has been tapped, as
        // addAlipayAccountFromPaymentPage also shows.
        pay.rlZfb.performClick();

        // A tap ticks the tapped row.
        list.performItemClick(row(list, 1), 2, list.getAdapter().getItemId(2));
        Ui.settle();
        assertTrue(shown(list, 1, R.id.img_selected) && !shown(list, 0, R.id.img_selected));

        // Setting the current default again is refused with a toast and no dialog.
        swipeMenu(list, 0, 0);
        assertToast("该账号已经是默认支付账号了！");
        swipeMenu(list, 1, 0);
        confirm("确定设为默认支付账号吗？");
        assertToast("修改成功！");
        // The new default is written to the logged-in user, to shared preferences under "pay", and
        // to the tip at the top.
        assertEquals("zhan***@163.com", app.getLoginUser().getDefaultPaymentMode());
        assertEquals("zhan***@163.com", app.getSpfUser().getData("pay"));
        assertEquals("zhan***@163.com", pay.tvDefalutTip.getText().toString());
        Ui.settle();
        assertTrue(shown(list, 1, R.id.tv_defalut) && !shown(list, 0, R.id.tv_defalut));

        // Long press on the first row: unbind it.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 1, 1);
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_list);
        // Settling lays out the dialog's list so that getChildAt(0) exists, because a ListView has
        // no children before layout.
        Ui.settle();
        items.performItemClick(items.getChildAt(0), 0, 0);
        confirm("确定解绑该支付方式吗？");
        assertToast("解绑成功");
        Ui.waitFor(() -> list.getChildCount() == 4);
        assertEquals("zhan***@163.com", name(list, 0));

        // Unbinding the default leaves no pay mode.
        swipeMenu(list, 0, 1);
        confirm("确定解绑该支付方式吗？");
        Ui.waitFor(() -> "无".equals(pay.tvPayModeDefault.getText().toString()));
        assertEquals("", app.getLoginUser().getDefaultPaymentMode());
        assertEquals(3, list.getChildCount());
        assertEquals(View.VISIBLE, pay.tvUnbind.getVisibility());

        pay.toolbar.getMenu().findItem(R.id.action_help).getActionView().performClick();
        HelpDetailActivity help = Ui.next(pay, HelpDetailActivity.class);
        // Help type 4 is the payment help text that helpScreensShowTheirTexts checks.
        assertEquals(4, help.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void refusedAccountListShowsErrorAndATapRetries() throws Exception {
        Backend.login("13800138000");
        // Resetting after login drops the session, so the list request is refused and the empty
        // layout shows an error; a fresh login and a tap on the layout retry it.
        Backend.server().reset();
        MePayActivity pay = Ui.start(MePayActivity.class, new Intent());
        Ui.waitFor(() -> pay.yoEmptyLayout.isErrorStatus());
        assertEquals("请重新登陆!", ShadowToast.getTextOfLatestToast());
        Backend.login("13800138000");
        pay.yoEmptyLayout.performClick();
        Ui.waitFor(() -> pay.listZfb.getChildCount() == 5);
        assertEquals(View.GONE, pay.yoEmptyLayout.getVisibility());
    }

    @Test
    public void addAlipayAccountFromPaymentPage() {
        MePayActivity pay = openPayPage();
        View add = row(pay.listZfb, 2);
        add.performClick();
        // Before the header is tapped, the add row opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        pay.rlZfb.performClick();

        add.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming without ticking the agreement only toasts and does not open the sign screen.
        assertToast("您没有同意协议");
        assertNull(shadowOf(pay).peekNextStartedActivity());

        add.performClick();
        // The agreement link opens PayAgreementActivity and leaves the dialog in place to be used
        // next.
        dialog.findViewById(R.id.pay_agreement).performClick();
        Ui.next(pay, PayAgreementActivity.class);
        ((CheckBox) dialog.findViewById(R.id.cb_agreement)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sign screen starts only after the sign request returns, so the test waits for it.
        Ui.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent sign = shadowOf(pay).getNextStartedActivity();
        assertEquals(MePaySignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("http://app.host.example/webs/open_smart_park.html?in_type=2",
                Uri.parse(sign.getStringExtra("url")).getQueryParameter("return_url"));

        // Started for result: any return reloads the list, which now holds the new account.
        shadowOf(pay).receiveResult(sign, Activity.RESULT_CANCELED, null);
        Ui.waitFor(() -> pay.listZfb.getChildCount() == 6);
        assertTrue(name(pay.listZfb, 2).startsWith("138****8000("));
    }

    @Test
    public void agreementScreenFromTheLinkBesideTheBox() {
        Backend.login("13900139000");
        MePayAddActivity add = Ui.start(MePayAddActivity.class, new Intent().putExtra("flag", "1"));
        add.payAgreement.performClick();
        PayAgreementActivity agreement = Ui.next(add, PayAgreementActivity.class);
        // Collecting every text under the decor view keeps the check independent of which view
        // holds the agreement.
        assertTrue(texts(agreement.getWindow().getDecorView()).contains(app.getString(R.string.pay_agreement)));
    }

    @Test
    public void helpScreensShowTheirTexts() {
        HelpDetailActivity car = Ui.start(HelpDetailActivity.class, new Intent().putExtra("type", 1));
        assertTrue(texts(car.getWindow().getDecorView()).contains(app.getString(R.string.help_unbind_car)));
        HelpDetailActivity pay = Ui.start(HelpDetailActivity.class, new Intent().putExtra("type", 4));
        assertTrue(texts(pay.getWindow().getDecorView()).contains(app.getString(R.string.help_pay)));
    }

    private static String texts(View view) {
        // A TextView (EditText and Button included) ends the recursion; the newline keeps
        // neighbouring texts from merging into a false match.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // Views that are neither text nor groups add nothing.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }
}
