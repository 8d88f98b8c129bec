/*
 * Checks that the application, restarted over stored preferences, rebuilds the logged-in user, its
 * cars, the selected car and the cookie. It also checks that a car list which is not JSON gives an
 * empty list. restartWith writes both preference files, clears the application's in-memory data
 * and calls onCreate again, so every value the tests read must come from the preferences.
 */
package com.nn.smartpark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nn.smartpark.model.api.vo.UserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParkApplicationTest {

    /** Writes the preferences a login leaves, then starts the application again over them. */
    private ParkApplication restartWith(String cars) {
        ParkApplication app = (ParkApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the onCreate below already sees these values.
        app.getSharedPreferences(Constants.SPF_NAME_USER, Context.MODE_PRIVATE).edit()
                .putLong(Constants.SPF_KEY_ID, 7L).putString(Constants.SPF_KEY_PHONE, "13800000001")
                .putString(Constants.SPF_KEY_PAY, "alipay").putString(Constants.SPF_KEY_CAR, cars).commit();
        app.getSharedPreferences(Constants.SPF_NAME_APP, Context.MODE_PRIVATE).edit()
                .putString(AppConfig.KEY_SELECTED_CAR, "粤B12345").putString(AppConfig.CONF_COOKIE, "sid=1").commit();
        // Clearing first makes sure the values come from the preferences and not from fields left
        // by an earlier test.
        app.clearDatas();
        app.onCreate();
        return app;
    }

    @Test
    public void startsFromManifestAndRebuildsUserFromPreferences() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ParkApplication);
        ParkApplication app = restartWith("[\"粤B12345\",\"粤B54321\"]");
        assertEquals(app, ParkApplication.getInstance());
        UserVO user = app.getLoginUser();
        assertEquals(Long.valueOf(7), user.getId());
        assertEquals("13800000001", user.getMobile());
        assertEquals("alipay", user.getDefaultPaymentMode());
        assertEquals(Arrays.asList("粤B12345", "粤B54321"), user.getUserCars());
        // The selected car is read from the app preferences, not taken as the first car of the
        // list, although here the two happen to match.
        assertEquals("粤B12345", app.getCurrentCar());
        assertEquals("sid=1", app.getCookies());
    }

    @Test
    public void badCarListGivesEmptyList() {
        ParkApplication app = restartWith("{not json");
        assertTrue(app.getUserCars().isEmpty());
        assertTrue(app.getLoginUser().getUserCars().isEmpty());
    }
}
