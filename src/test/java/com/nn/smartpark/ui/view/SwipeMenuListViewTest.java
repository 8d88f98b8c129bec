/*
 * Builds a SwipeMenuListView in a bare Activity with two menu buttons per row, 80 and 75 px wide,
 * and swipes one row open with synthetic touch events. It then taps inside the revealed menu and
 * checks that the menu listener gets the adapter index and button index, that the row closes and
 * that no item click fires. The plain Application in @Config keeps the app's own application class
 * out of the test.
 */
package com.nn.smartpark.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeMenuListViewTest {

    private static void touch(View view, long t, int action, float x, float y) {
        // Down time and event time are both t, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void aTapOnASwipedRowsButtonReportsTheAdapterIndexAndButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        activity.setContentView(list);
        list.setMenuCreator(menu -> {
            // The menu is 80 + 75 = 155 px wide, which is the open offset asserted below.
            for (int width : new int[]{80, 75}) {
                SwipeMenuListView.SwipeMenuItem item = new SwipeMenuListView.SwipeMenuItem(activity);
                item.setBackground(new ColorDrawable(0xFF9E9E9E));
                item.setWidth(width);
                item.setTitle("x");
                menu.addMenuItem(item);
            }
        });
        int[] reported = {-1, -1};
        list.setOnMenuItemClickListener((position, menu, index) -> {
            reported[0] = position;
            reported[1] = index;
            return false;
        });
        boolean[] itemClicked = {false};
        list.setOnItemClickListener((parent, view, position, id) -> itemClicked[0] = true);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        // Runs the pending layout so the rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();

        // Row "b": list position 2, adapter index 1.
        View row = list.getChildAt(2);
        float y = (row.getTop() + row.getBottom()) / 2f;
        float right = list.getWidth();
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, right - 10, y);
        // Ten moves of 20 px drag the row 200 px left, from right-10 to right-210, which is more
        // than the 155 px menu.
        for (int i = 1; i <= 10; i++) touch(list, t + 10 * i, MotionEvent.ACTION_MOVE, right - 10 - 20 * i, y);
        touch(list, t + 120, MotionEvent.ACTION_UP, right - 210, y);
        shadowOf(Looper.getMainLooper()).idle();
        // A fully open row sits at -(80 + 75) = -155 px.
        assertEquals(-155f, row.getTranslationX(), 0.01);

        // 30 px from the right edge lies in the rightmost 75 px, which is the second button added,
        // so buttons are laid out left to right in the order they were added.
        touch(list, t + 500, MotionEvent.ACTION_DOWN, right - 30, y);
        touch(list, t + 550, MotionEvent.ACTION_UP, right - 30, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reported[0]);
        assertEquals(1, reported[1]);
        // With the listener returning false, the row is expected back at 0 after the tap.
        assertEquals(0f, row.getTranslationX(), 0.01);
        assertFalse(itemClicked[0]);
    }
}
