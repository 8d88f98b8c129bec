/*
 * Checks two background jobs against the test server, whose state each test resets first. The
 * first test logs a user in through the splash, login and code screens, then checks that the push
 * registration id from the Umeng library reaches both the server and the app preferences. The
 * second checks that the WeChat refresh broadcast makes the app register its app id, as seen in
 * the log. tearDown closes every activity a test started.
 */
package com.nn.smartpark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.helper.wechat.pay.Constants;
import com.nn.smartpark.ui.activity.SplashActivity;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.nn.smartpark.ui.activity.account.LoginValidateActivity;
import com.umeng.message.UmengRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Push registration (B1) and the WeChat registration receiver (B5). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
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

    @Test
    public void pushTokenFromSplashIsSentWithLogin() {
        // Marks the first run as done, which is why the splash is expected to lead straight to
        // LoginActivity.
        app.getSpfApp().saveBooleanData("isfirst", false);
        SplashActivity splash = Ui.start(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LoginActivity login = Ui.next(splash, LoginActivity.class);
        String token = UmengRegistrar.getRegistrationId(app);
        assertFalse(token.isEmpty());

        ((TextView) login.findViewById(R.id.login_tel_et)).setText("13900139000");
        login.findViewById(R.id.btn_next).performClick();
        LoginValidateActivity validate = Ui.next(login, LoginValidateActivity.class);
        ((TextView) validate.findViewById(R.id.login_yzm_et)).setText(Backend.smsCode("13900139000"));
        validate.findViewById(R.id.login_btn).performClick();
        // The code screen finishing marks the end of the login; only after that are the token's
        // two stores checked.
        Ui.waitFor(validate::isFinishing);
        assertEquals(token, Backend.server().deviceToken("13900139000"));
        assertEquals(token, app.getSpfApp().getData("umeng_device_token"));
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheAppId() {
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is handled asynchronously, so the looper and network are left to settle
        // before the log is read.
        Ui.settle();
        boolean registered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            // Any log line under the WXAPI tag with exactly this text counts as the registration.
            registered |= item.msg.equals("registerApp " + Constants.APP_ID);
        }
        assertTrue(registered);
    }
}
