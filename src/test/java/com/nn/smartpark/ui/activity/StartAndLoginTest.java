/*
 * Robolectric tests of the way into the app: the launcher routing from SplashActivity, the
 * three-page intro, and login by mobile number and SMS code. The screen the splash opens depends
 * on the isfirst and islogin values in the app preferences. The routing test changes these one
 * after another within a single run. The backend server is reset before each test, and Ui.closeAll
 * runs after it.
 */
package com.nn.smartpark.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.nn.smartpark.ui.activity.account.LoginValidateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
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

    /** The manifest's launcher, after the splash's delay. */
    private <T extends Activity> T launchRoutesTo(Class<T> expected) {
        // The package manager resolves the launcher intent, the splash is started with it, and
        // Ui.next waits for whichever activity the splash moves on to. The class-name check also
        // ties the manifest's launcher to SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Ui.start(SplashActivity.class, launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Ui.next(splash, expected);
    }

    @Test
    public void launcherRoutesToIntroThenLoginThenMain() {
        // With fresh preferences the intro comes first. Saving isfirst as false routes to login
        // instead, and after a login the splash goes straight to MainActivity.
        launchRoutesTo(NavActivity.class);
        app.getSpfApp().saveBooleanData("isfirst", false);
        launchRoutesTo(LoginActivity.class);
        Backend.login("13800138000");
        launchRoutesTo(MainActivity.class);
    }

    @Test
    public void introStartButtonOnLastPageOpensLogin() {
        NavActivity nav = Ui.start(NavActivity.class, new Intent());
        ViewPager pager = (ViewPager) nav.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps without smooth scrolling to the last of the three pages, then idles the main
        // looper so the pager lays that page out.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        // The pager also keeps neighbouring pages as children, so the button is chosen by
        // visibility; if none were visible, start would stay null and the click would throw.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_start);
            if (button.getVisibility() == View.VISIBLE) start = button;
        }
        start.performClick();
        Ui.next(nav, LoginActivity.class);
        // The default of true makes a missing key fail the check, so the start button must have
        // saved isfirst as false.
        assertFalse(app.getSpfApp().getBooleanData("isfirst", true));
    }

    @Test
    public void loginWithMobileAndSmsCode() {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.login_tel_et)).setText("13800138000");
        login.findViewById(R.id.btn_next).performClick();
        LoginValidateActivity validate = Ui.next(login, LoginValidateActivity.class);
        // Reads the code the backend sent for this number, so the test can build a wrong code by
        // choosing one that differs from it.
        String code = Backend.smsCode("13800138000");

        TextView codeField = (TextView) validate.findViewById(R.id.login_yzm_et);
        // If the sent code is 0000 the wrong entry is 1111; otherwise it is 0000.
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        validate.findViewById(R.id.login_btn).performClick();
        // The wrong code is rejected only after a server round trip, so the test waits for the
        // toast, and the screen must stay open.
        Ui.waitFor(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(validate.isFinishing());

        codeField.setText(code);
        validate.findViewById(R.id.login_btn).performClick();
        MainActivity main = Ui.next(validate, MainActivity.class);
        assertTrue(app.getSpfApp().getBooleanData("islogin"));
        Spinner cars = (Spinner) main.findViewById(R.id.spinner_PlateNo);
        // After login, MainActivity's plate spinner holds this user's two cars, with 粤B12345
        // selected.
        assertEquals(2, cars.getCount());
        assertEquals("粤B12345", cars.getSelectedItem());
    }
}
