/*
 * Tests XListView with a listener that counts onRefresh and onLoadMore calls. show() sets an
 * adapter of n rows and runs layout, and drag() sends a down, 20 px moves and an up. One test
 * checks that the pull-to-refresh header is list position 0 and that only a pull past its height
 * refreshes. The other checks that onLoadMore fires on reaching the end or tapping the footer, and
 * only while loading more is enabled.
 */
package com.nn.smartpark.ui.view.xlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
    private XListView list;
    /**
     * JUnit makes a new instance for each test, so both counts start at 0.
     */
    private int refreshes, loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override public void onRefresh() { refreshes++; }
            @Override public void onLoadMore() { loads++; }
        });
        activity.setContentView(list);
    }

    private void show(int rows) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) items.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags from y0 to y1 in steps of 20px, then lifts. */
    private void drag(float x, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        float step = y1 > y0 ? 20 : -20;
        float y = y0;
        // The loop moves while at least 20 px remain, so a distance that is not a multiple of 20
        // stops short by the rest. From 5 to 45 it moves to 25 and 45; from 400 to 20 it takes 19
        // steps.
        while (Math.abs(y1 - y) >= 20) {
            y += step;
            t += 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event uses the last move's time as its down time and ends 10 ms later.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerIsRowZeroAndAPullPastItRefreshes() {
        // Pull-to-refresh is enabled before the adapter is set.
        list.setPullRefreshEnable(true);
        show(3);
        // Callers read the adapter index as position - 1.
        assertEquals("row 0", list.getItemAtPosition(1));
        int[] clicked = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        // Child 0 is the header, so child 1 is the first data row.
        View firstRow = list.getChildAt(1);
        float y = (firstRow.getTop() + firstRow.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of looper time lets the list's delayed tap handling run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The listener gets the list position, which counts the header: 1 here for adapter index
        // 0.
        assertEquals(1, clicked[0]);

        drag(10, 5, 45);   // header less than its full height: no refresh
        assertEquals(0, refreshes);
        // A 200 px pull passes the header's full height and refreshes once.
        drag(10, 5, 205);  // well past it
        assertEquals(1, refreshes);
        // Ends the refresh so the header returns to its normal state.
        list.stopRefresh();
    }

    @Test
    public void reachingTheLastRowOrTappingTheFooterLoadsMoreOnlyWhileEnabled() {
        show(20);
        // Twenty rows do not fit on the screen. Three upward drags of 380 px scroll to the end,
        // and only one onLoadMore call is expected over all three.
        drag(10, 400, 20);
        drag(10, 400, 20);
        drag(10, 400, 20);
        assertEquals(1, loads);

        // Ends the load so the footer can start another one; at the bottom of the list the footer
        // is the last child.
        list.stopLoadMore();
        View footer = list.getChildAt(list.getChildCount() - 1);
        footer.performClick();
        assertEquals(2, loads);

        // With loading more disabled, neither a footer tap nor scrolling away and back to the end
        // calls onLoadMore.
        list.setLoadMoreEnable(false);
        footer.performClick();
        drag(10, 20, 400);
        drag(10, 400, 20);
        assertEquals(2, loads);
    }
}
