/*
 * Opens the coupon list from the main drawer as the logged-in user and checks the two seeded
 * coupons it shows.
 */
package com.nn.smartpark.ui.activity.bill;

import static com.nn.smartpark.Ui.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J31: the coupon screen. */
@RunWith(RobolectricTestRunner.class)
public class PrefrentialActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
        Backend.login("13800138000");
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void couponsFromTheDrawerAreListed() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        assertEquals("我的优惠劵", ((TextView) drawer.getChildAt(2)).getText().toString());
        // Coupons are drawer row 2, passed as both position and id.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        PrefrentialActivity coupons = Ui.next(main, PrefrentialActivity.class);
        // The list must have three child rows with its progress view hidden. The coupons checked
        // are rows 1 and 2, and row 0 is not checked.
        Ui.waitFor(() -> coupons.flProgress.getVisibility() == View.GONE && coupons.listView.getChildCount() == 3);
        assertEquals("我的优惠劵", coupons.toolbar.getTitle());
        View first = coupons.listView.getChildAt(1), second = coupons.listView.getChildAt(2);
        assertEquals("5", text(first, R.id.tv_price));
        assertEquals("停车满2小时可用", text(first, R.id.tv_tip));
        Calendar end = Calendar.getInstance();
        // The first coupon's shown end date is 30 days from today, formatted as yyyy-MM-dd.
        end.add(Calendar.DATE, 30);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), text(first, R.id.tv_time));
        assertEquals("10", text(second, R.id.tv_price));
        assertEquals("会展中心停车场专用", text(second, R.id.tv_tip));
    }
}
