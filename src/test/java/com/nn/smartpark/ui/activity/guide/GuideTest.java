/*
 * Checks the first-run guides on the main screen for an account that has not seen them. The map
 * guide opens at once and cannot be left with back; its arrow closes it and stores the guideMap
 * flag. The car guide opens on the first tap of the car tab. After both, switching tabs and
 * starting a fresh main screen open no guide.
 */
package com.nn.smartpark.ui.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() throws Exception {
        // setUp does not log in; the test logs in as the account whose guides have not been seen.
        Backend.server().reset();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void mapGuideThenCarGuideEachShownOnce() {
        ParkApplication app = ParkApplication.getInstance();
        Backend.login("13700137000");
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        GuideActivity mapGuide = Ui.next(main, GuideActivity.class);
        assertEquals(GuideActivity.TYPE_MAP, mapGuide.getIntent().getIntExtra("type", -1));
        // The map guide shows only the left image, and the car guide below shows only the right
        // one.
        assertEquals(View.VISIBLE, mapGuide.imgLeft.getVisibility());
        assertEquals(View.GONE, mapGuide.imgRight.getVisibility());
        // Back is refused with a toast and the guide stays open.
        mapGuide.onBackPressed();
        assertEquals("请根据提示操作", ShadowToast.getTextOfLatestToast());
        assertFalse(mapGuide.isFinishing());
        mapGuide.imgLeft.performClick();
        assertTrue(mapGuide.isFinishing());
        // Closing the map guide stores guideMap in the app preferences.
        assertTrue(app.getSpfApp().getBooleanData("guideMap"));

        main.findViewById(R.id.ll_my_car).performClick();
        GuideActivity carGuide = Ui.next(main, GuideActivity.class);
        assertEquals(GuideActivity.TYPE_CAR, carGuide.getIntent().getIntExtra("type", -1));
        assertEquals(View.GONE, carGuide.imgLeft.getVisibility());
        assertEquals(View.VISIBLE, carGuide.imgRight.getVisibility());
        carGuide.imgRight.performClick();
        assertTrue(carGuide.isFinishing());

        // The tabs are switched and the car tab tapped again after both guides. Neither that nor a
        // new main screen starts any activity.
        main.findViewById(R.id.ll_map).performClick();
        main.findViewById(R.id.ll_my_car).performClick();
        Ui.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        MainActivity again = Ui.start(MainActivity.class, new Intent());
        Ui.settle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
