/*
 * Robolectric tests of MainActivity. Each test logs in with a mobile number through Backend.login,
 * starts the activity and calls Ui.settle. It then checks which of the tagged "map" and "my_car"
 * fragments is hidden, which tab is selected, what the drawer starts, and how a "type" extra of 1
 * ends the session. setUp resets the backend server before every test and Ui.closeAll runs after
 * it. The tests expect 13800138000 to open on the my-car tab and 13900139000 to move to the map.
 */
package com.nn.smartpark.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.nn.smartpark.ui.activity.account.MeActivity;
import com.nn.smartpark.ui.activity.bill.BillListActivity;
import com.nn.smartpark.ui.activity.bill.MonthActivity;
import com.nn.smartpark.ui.activity.bill.PrefrentialActivity;
import com.nn.smartpark.ui.activity.order.AppointmentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ParkApplication app;

    @Before
    public void setUp() throws Exception {
        // The reset runs before every test, so logins and data from an earlier test do not carry
        // over into the next one.
        Backend.server().reset();
        app = ParkApplication.getInstance();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Settling after the start lets the activity's first backend answers arrive, so the assertions
     * see the screen as it stands after loading rather than right after onCreate.
     */
    private MainActivity open(String mobile) {
        Backend.login(mobile);
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.settle();
        return main;
    }

    private boolean mapShown(MainActivity main) {
        // The fragment must already be added, because a null from findFragmentByTag would throw
        // here; the tabs are switched by hiding and showing, so hidden state is what tells them
        // apart.
        return !main.getSupportFragmentManager().findFragmentByTag("map").isHidden();
    }

    @Test
    public void opensOnMyCarWhileParkedAndSwitchesTabs() {
        MainActivity main = open("13800138000");
        // For this number the screen opens on my car, with the selected plate as the toolbar title
        // and the mobile as the drawer's nick.
        assertFalse(mapShown(main));
        assertTrue(main.llMyCar.isSelected());
        assertEquals("粤B12345", main.toolbar.getTitle());
        assertEquals("13800138000", main.tvNick.getText().toString());

        main.llMap.performClick();
        // Fragment transactions are committed asynchronously, so the test settles before reading
        // hidden states after each tab click.
        Ui.settle();
        assertTrue(mapShown(main));
        assertTrue(main.llMap.isSelected() && !main.llMyCar.isSelected());
        // The my-car fragment stays added while the map is shown; it is only hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("my_car").isHidden());

        main.llMyCar.performClick();
        Ui.settle();
        assertFalse(mapShown(main));
    }

    @Test
    public void firstResultOfACarNotParkedSwitchesToMap() {
        // For this number the activity's first result selects the map tab by itself, and no other
        // activity is started for it.
        MainActivity main = open("13900139000");
        assertTrue(mapShown(main));
        assertTrue(main.llMap.isSelected());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerOpensAccountAndTheScreensOnlyMainStarts() {
        MainActivity main = open("13800138000");
        // A one-element array lets the anonymous listener write back to a local of the test; it
        // keeps the latest drawer state.
        int[] state = {DrawerLayout.STATE_IDLE};
        main.drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        // The home item must open the drawer: STATE_SETTLING shows the drawer animation has begun,
        // and isFinishing stays false, so home is not handled as back.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertFalse(main.isFinishing());

        main.drawerTitle.performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ListView list = main.drawerList;
        // The drawer rows in order, each expected to start the screen at the same index; the count
        // check first rules out extra or missing rows.
        Class[] screens = {BillListActivity.class, MonthActivity.class, PrefrentialActivity.class, AppointmentListActivity.class};
        assertEquals(screens.length, list.getCount());
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop sees
            // only the activity started by its own click.
            list.performItemClick(list.getChildAt(i), i, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The fourth row's label comes from the search_order string resource.
        assertEquals(app.getString(R.string.search_order), ((TextView) list.getChildAt(3)).getText().toString());
    }

    @Test
    public void typeOneLogsOutToLogin() {
        MainActivity main = open("13800138000");
        // Delivered through onNewIntent, as to an activity that is already running: type 1
        // finishes it, starts LoginActivity, clears the islogin flag and empties the saved mobile.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("type", 1));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.getSpfApp().getBooleanData("islogin"));
        assertEquals("", app.getSpfUser().getData("mobile"));

        // The same extra given at launch also finishes the new activity and leads to login, so
        // both ways in are covered.
        MainActivity fresh = Ui.start(MainActivity.class, new Intent().putExtra("type", 1));
        assertTrue(fresh.isFinishing());
        Ui.next(fresh, LoginActivity.class);
    }
}
