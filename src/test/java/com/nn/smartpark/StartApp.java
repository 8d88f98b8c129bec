/*
 * Walks through the app's startup as a device would. It starts the test server, builds the
 * launcher activity from the package manager's launch intent, idles the main looper, prints the
 * screen's texts, and then follows the intent that activity started next. The walk stops when an
 * activity starts nothing or after ten screens. print uses the first ViewPager it finds to print
 * each page in turn; without one it prints every visible text under the decor view. find and
 * printTexts walk the view tree depth-first.
 */
package com.nn.smartpark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a device would: the stand-in server in-process, the
 * manifest's launcher activity, then each activity the shown one starts by itself. Prints every
 * screen shown. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // server() is called first because it also points the app's backend setting at the server,
        // before any activity sends a request.
        System.out.println("server: " + Backend.server().url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of ten bounds the loop if screens keep starting one another.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Three seconds of looper time let posted and delayed tasks run, so the activity can
            // start its successor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            print(activity);
            // getNextStartedActivity consumes the intent, and a null result ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(Activity activity) {
        // When the activity has a support action bar, that bar's title is what the screen shows;
        // otherwise the window title is used.
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("== " + activity.getClass().getName() + " — " + title);
        View root = activity.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        if (pager == null || pager.getAdapter() == null) {
            printTexts(root);
            return;
        }
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // The page is switched without smooth scrolling, and the looper is idled so the pager
            // lays out the new page before its texts are read.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("-- page " + (page + 1));
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Only the child whose left edge equals the scroll offset is on screen; the other
                // children are neighbouring pages the pager keeps.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) printTexts(pager.getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and returns the first match in child order, or null if there
        // is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
