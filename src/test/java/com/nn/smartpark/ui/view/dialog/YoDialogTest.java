/*
 * Builds two YoDialogs on a bare Activity, one with content and positive/negative buttons and one
 * with a list of items. It clicks each button and the second item, and records every callback in
 * calls, so the final assertion checks both which callbacks ran and their order.
 */
package com.nn.smartpark.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.nn.smartpark.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoDialogTest {

    @Test
    public void buttonsAndItemsReachTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        YoDialog dialog = new YoDialog.Builder(activity)
                .setContent("确定删除该消息吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override public void onPositive(YoDialog d) { calls.add("positive"); }
                    @Override public void onNegative(YoDialog d) { calls.add("negative"); }
                }).show();
        dialog.findViewById(R.id.yo_dialog_positive).performClick();
        dialog.findViewById(R.id.yo_dialog_negative).performClick();

        YoDialog list = new YoDialog.Builder(activity)
                .setItems(new String[]{"a", "解绑该支付账号"},
                        (YoDialog d, android.view.View v, int which, String text) -> calls.add(which + text))
                .show();
        // Lays out the list so that getChildAt(1) returns the second item's view.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) list.findViewById(R.id.yo_dialog_list);
        // The item callback receives which = 1 and that item's text, so it records "1" followed by
        // the text.
        items.performItemClick(items.getChildAt(1), 1, 1);

        assertEquals("[positive, negative, 1解绑该支付账号]", calls.toString());
    }
}
