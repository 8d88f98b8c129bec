/*
 * Robolectric tests of MeActivity, the account screen, and what it leads to. They cover the check
 * on a login reply, logout through a confirm dialog, changing the mobile with an SMS code,
 * feedback, the update check, and the way the app reacts when the server has dropped the session.
 * Each test starts with the backend server reset and 13800138000 logged in. tearDown closes the
 * activities and clears the smartpark.latestVersion system property set by the update test.
 * Screens are reached by clicking the views a user would click, and the started activity is taken
 * with Ui.next.
 */
package com.nn.smartpark.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.api.vo.UserVO;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.bill.ModifyPhoneActivity;
import com.nn.smartpark.ui.activity.pay.MePayActivity;
import com.umeng.fb.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The account screen (MeActivity) and what it starts, and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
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
        // Cleared so that update checks in later tests do not see the newer version set by the
        // update test.
        System.clearProperty("smartpark.latestVersion");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reaches the account screen the way a user does, through the drawer header in MainActivity.
     */
    private MeActivity openFromDrawer() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        main.findViewById(R.id.drawer_title).performClick();
        return Ui.next(main, MeActivity.class);
    }

    @Test
    public void loginReplyNeedsBothSuccessAndAUser() {
        app.getSpfApp().saveBooleanData("islogin", false);
        LoginValidateActivity validate = Ui.start(LoginValidateActivity.class, new Intent().putExtra("mobile", "13800138000"));
        // A success reply without a user shows the server-error toast. A failure reply with a user
        // leaves islogin false and the screen open. So a login needs both the success status and a
        // user.
        validate.processLogin(new RESTResult<UserVO>(RESTResult.SUCCESS));
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        validate.processLogin(new RESTResult<>(RESTResult.FAILURE, app.getLoginUser()));
        assertFalse(app.getSpfApp().getBooleanData("islogin"));
        assertFalse(validate.isFinishing());
    }

    @Test
    public void accountShowsMaskedPhoneAndLogsOutToLogin() {
        MeActivity me = openFromDrawer();
        // The middle four digits of the stored mobile are masked, so 13800138000 shows as
        // 138****8000.
        assertEquals("138****8000", text(me, R.id.tv_phone));

        me.findViewById(R.id.btn_login_out).performClick();
        // Here the positive button cancels: the login flag stays set and no activity is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_positive).performClick();
        assertTrue(app.getSpfApp().getBooleanData("islogin"));
        assertNull(shadowOf(me).getNextStartedActivity());

        me.findViewById(R.id.btn_login_out).performClick();
        assertEquals("确定退出登录吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_content)).getText().toString());
        // The negative button confirms the logout. It clears the flag, sets the selected car to
        // the no-car text and empties the mobile. It then returns to MainActivity, which goes on
        // to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.yo_dialog_negative).performClick();
        assertFalse(app.getSpfApp().getBooleanData("islogin"));
        assertEquals("无车辆", app.getSpfApp().getData("KEY_SELECTED_CAR"));
        assertEquals("", app.getSpfUser().getData("mobile"));
        MainActivity main = Ui.next(me, MainActivity.class);
        Ui.next(main, LoginActivity.class);
    }

    @Test
    public void changeMobileWithSmsCodeShowsItMasked() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        main.findViewById(R.id.drawer_title).performClick();
        MeActivity me = Ui.next(main, MeActivity.class);
        // MainActivity is paused and stopped, as it would be under the account screen, so the
        // later restart shows whether it reloads the nick when it comes back.
        Ui.controller(main).pause().stop();
        me.findViewById(R.id.rl_modify_phone).performClick();
        ModifyPhoneActivity modify = Ui.next(me, ModifyPhoneActivity.class);
        TextView mobile = (TextView) modify.findViewById(R.id.login_tel_et);
        TextView code = (TextView) modify.findViewById(R.id.login_yzm_et);

        // A ten-digit number is refused on the screen with a toast, without waiting for any server
        // answer.
        mobile.setText("1370013700");
        modify.findViewById(R.id.login_hqyzm_btn).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        mobile.setText("13700137000");
        modify.findViewById(R.id.login_hqyzm_btn).performClick();
        Ui.waitFor(() -> "发送成功,请稍等...".equals(ShadowToast.getTextOfLatestToast()));
        // A code shorter than four digits is also refused locally. A wrong four-digit code is
        // refused only after a server answer, with a different toast, and the screen stays open.
        code.setText("123");
        modify.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入四位验证码", ShadowToast.getTextOfLatestToast());
        String sent = Backend.smsCode("13700137000");
        // If the sent code is 0000 the wrong entry is 1111; otherwise it is 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        modify.findViewById(R.id.login_btn).performClick();
        Ui.waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        code.setText(sent);
        modify.findViewById(R.id.login_btn).performClick();
        Ui.waitFor(modify::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13700137000", app.getSpfUser().getData("mobile"));
        // Robolectric does not pass results back by itself, so the modify screen's result code and
        // intent are handed to MeActivity by hand, which then shows 13700137000 masked as
        // 137****7000.
        shadowOf(me).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("137****7000", text(me, R.id.tv_phone));
        // Restarting and resuming the stopped MainActivity must show the new mobile as its drawer
        // nick.
        Ui.controller(main).restart().resume();
        assertEquals("13700137000", text(main, R.id.tv_nick));
    }

    @Test
    public void feedbackOpensWithThePhoneAsContact() {
        MeActivity me = Ui.start(MeActivity.class, new Intent());
        me.findViewById(R.id.rl_fb).performClick();
        FeedbackActivity feedback = Ui.next(me, FeedbackActivity.class);
        // The content root of the feedback screen: its first child holds the welcome tip and its
        // second the contact line built from the logged-in mobile.
        ViewGroup root = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.feedback_welcome_tip), ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("联系方式：13800138000", ((TextView) root.getChildAt(1)).getText().toString());
    }

    private void topActivity(Class<?> type) {
        // Makes the shadow ActivityManager report a single task whose top activity is the given
        // class; the update test expects the check's answer to depend on it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, type);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void updateCheckAnswersReachTheUserOnlyOnTop() {
        MeActivity me = Ui.start(MeActivity.class, new Intent());
        topActivity(MeActivity.class);
        me.findViewById(R.id.rl_update).performClick();
        // With the version property unset, the check answers that the app is already current.
        Ui.waitFor(() -> "您的App已经是最新版了!".equals(ShadowToast.getTextOfLatestToast()));

        // A newer version "2" turns the answer into a toast that names it, and no dialog is left
        // showing.
        System.setProperty("smartpark.latestVersion", "2");
        me.findViewById(R.id.rl_update).performClick();
        Ui.waitFor(() -> "发现新版本：2".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        // With another activity on top, no toast appears and the latest dialog is still showing
        // after settling.
        topActivity(MainActivity.class);
        me.findViewById(R.id.rl_update).performClick();
        Ui.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void droppedSessionSendsActivityAndFragmentCallsToLogin() throws Exception {
        MeActivity me = Ui.start(MeActivity.class, new Intent());
        // The reset comes after the screen is open, so the pay screen's request is made with a
        // session the server no longer knows.
        Backend.server().reset();
        me.findViewById(R.id.rl_pay).performClick();
        MePayActivity pay = Ui.next(me, MePayActivity.class);
        // That request toasts "请重新登陆!" and starts MainActivity with type 1, which in turn opens
        // login.
        MainActivity typeOne = Ui.next(pay, MainActivity.class);
        assertEquals("请重新登陆!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, typeOne.getIntent().getIntExtra("type", 0));
        Ui.next(typeOne, LoginActivity.class);

        Backend.login("13800138000");
        // Second case: the session is dropped before MainActivity starts, so the activity's own
        // startup call finishes it, clears islogin and opens login.
        Backend.server().reset();
        ShadowToast.reset();
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(app.getSpfApp().getBooleanData("islogin"));
        assertEquals("请重新登陆!", ShadowToast.getTextOfLatestToast());
    }
}
