/*
 * Checks the nearby car-park list with its two tabs, each a fragment page in a ViewPager. Covered
 * are paging and refresh of the Baidu results, the operator's own car parks, the navigation and
 * detail screens, and empty, error and retry states. The list field is set either by opening from
 * the map or by starting the activity with coordinates and a type flag. page() finds fragments by
 * the tag FragmentPagerAdapter gives them, so a page must be created before it is read, which is
 * why tests settle after paging.
 */
package com.nn.smartpark.ui.activity.map;

import static com.nn.smartpark.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nn.smartpark.Backend;
import com.nn.smartpark.R;
import com.nn.smartpark.Ui;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.fragment.MapResultListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapResultListTest {
    /**
     * Read by page(); set it before any page lookup.
     */
    private MapResultListActivity list;

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The map tab's "列表" action view (13900139000's car has left, so the main screen shows the map). */
    private MapResultListActivity openFromMap() {
        // This account's car has left, so the main screen shows the map and its 列表 action.
        Backend.login("13900139000");
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.settle();
        TextView action = (TextView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_list).getActionView();
        assertEquals("列表", action.getText().toString());
        action.performClick();
        list = Ui.next(main, MapResultListActivity.class);
        Ui.settle();
        return list;
    }

    private View page(int position) {
        // A page the pager has not created yet has no fragment under this tag, and getView then
        // fails with a NullPointerException.
        Fragment f = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return f.getView();
    }

    private static RecyclerView recy(View page) {
        return (RecyclerView) page.findViewById(R.id.recy);
    }

    private static View item(View page, int position) {
        // Returns null, and so fails, for a position not laid out; the tests only read rows near
        // the top.
        return recy(page).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listFromTheMapHasBothTabsAndPagesTheBaiduOne() {
        openFromMap();
        assertEquals("附近停车场", list.toolbar.getTitle());
        assertEquals("百度地图", list.tabs.getTabAt(0).getText());
        assertEquals(2, list.tabs.getTabCount());

        View baidu = page(0);
        // The first page holds 10 results. Scrolling to the end loads 5 more, giving 15, and hides
        // the loader.
        assertEquals(10, recy(baidu).getAdapter().getItemCount());
        assertEquals("中心区深南大道停车场", text(item(baidu, 0), R.id.tv_name));
        assertEquals("30米", text(item(baidu, 0), R.id.tv_distance));
        assertEquals(View.GONE, item(baidu, 0).findViewById(R.id.ll_smart_park).getVisibility());
        recy(baidu).scrollBy(0, 100000);
        Ui.settle();
        assertEquals(15, recy(baidu).getAdapter().getItemCount());
        assertEquals(View.GONE, baidu.findViewById(R.id.ll_load).getVisibility());
        // A further scroll finds no more results and the count stays at 15.
        recy(baidu).scrollBy(0, 100000);
        Ui.settle();
        assertEquals(15, recy(baidu).getAdapter().getItemCount());
        // A pull to refresh lists the first page again, and its next page loads.
        ((MapResultListFragment) list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0")).onRefresh();
        Ui.settle();
        // A refresh goes back to the first 10, and the next scroll loads 15 again, so refreshing
        // resets the paging.
        assertEquals(10, recy(baidu).getAdapter().getItemCount());
        recy(baidu).scrollBy(0, 100000);
        Ui.settle();
        assertEquals(15, recy(baidu).getAdapter().getItemCount());

        list.viewPager.setCurrentItem(1);
        Ui.settle();
        View nn = page(1);
        // The operator tab lists 4 car parks. Free and total spaces are split into 46 and /300.
        assertEquals(4, recy(nn).getAdapter().getItemCount());
        assertEquals("福田中心区停车场", text(item(nn, 0), R.id.tv_name));
        assertEquals("6元", text(item(nn, 0), R.id.tv_price));
        assertEquals("46", text(item(nn, 0), R.id.tv_useable));
        assertEquals("/300", text(item(nn, 0), R.id.tv_total));

        // Row 1's navigate button starts navigation ending at that car park.
        item(nn, 1).findViewById(R.id.ll_nav).performClick();
        BNavigatorActivity nav = Ui.next(list, BNavigatorActivity.class);
        assertEquals("终点：市民中心地下停车场", text(nav.getWindow().getDecorView(), R.id.tv_end));

        TextView back = (TextView) list.toolbar.getMenu().findItem(R.id.action_list).getActionView();
        // The same action view now reads 地图, and tapping it closes the list.
        assertEquals("地图", back.getText().toString());
        back.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void detailsFromTheListThenGuidanceFromThere() {
        openFromMap();
        list.viewPager.setCurrentItem(1);
        Ui.settle();
        // Row 2 of the operator tab opens its detail; the button there starts navigation from the
        // area 福田区.
        item(page(1), 2).performClick();
        ParkDetailActivity detail = Ui.next(list, ParkDetailActivity.class);
        assertEquals("详情", detail.toolbar.getTitle());
        assertEquals("会展中心停车场", detail.tvName.getText().toString());
        assertEquals("深圳市福田区福华三路111号", detail.tvLocation.getText().toString());
        assertEquals("5", detail.tvPrice.getText().toString());
        assertEquals("15", detail.tvUseable.getText().toString());
        assertEquals("/800", detail.tvTotal.getText().toString());

        detail.tvBtn.performClick();
        BNavigatorActivity nav = Ui.next(detail, BNavigatorActivity.class);
        View screen = nav.getWindow().getDecorView();
        assertEquals("起点：福田区", text(screen, R.id.tv_start));
        assertEquals("终点：会展中心停车场", text(screen, R.id.tv_end));
    }

    @Test
    public void operatorsTabFirstFromItsModeEmptyAreaAndRetryAfterAnError() throws Exception {
        Backend.login("13900139000");
        // With type false the operator tab comes first and Baidu second. This point has no car
        // park nearby, so both pages show their empty layout.
        Intent far = new Intent().putExtra("lat", 22.40).putExtra("lng", 114.0650)
                .putExtra("area", "福田区").putExtra("type", false);
        list = Ui.start(MapResultListActivity.class, far);
        Ui.settle();
        assertEquals("百度地图", list.tabs.getTabAt(1).getText());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.yo_layout).getVisibility());
        assertEquals(0, recy(page(0)).getAdapter().getItemCount());
        assertEquals("暂无更多停车场", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.yo_layout).getVisibility());

        Ui.closeAll();
        // The reset leaves no one logged in, so the load fails with the expired-login toast.
        Backend.server().reset();
        Intent near = new Intent().putExtra("lat", 22.5430).putExtra("lng", 114.0650)
                .putExtra("area", "福田区").putExtra("type", false);
        list = Ui.start(MapResultListActivity.class, near);
        Ui.settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        View empty = page(0).findViewById(R.id.yo_layout);
        Backend.login("13900139000");
        // After logging in again, a tap on the empty layout retries, and the operator tab lists
        // its 4 car parks.
        empty.performClick();
        Ui.settle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(4, recy(page(0)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNextPageSaysNoMoreAndKeepsTheList() {
        Backend.login("13900139000");
        // Exactly ten car parks lie within 2500 m of this point: the second page is empty.
        list = Ui.start(MapResultListActivity.class, new Intent().putExtra("lat", 22.555)
                .putExtra("lng", 114.077).putExtra("area", "福田区").putExtra("type", true));
        Ui.settle();
        View baidu = page(0);
        assertEquals(10, recy(baidu).getAdapter().getItemCount());
        recy(baidu).scrollBy(0, 100000);
        Ui.settle();
        // The empty second page only shows a toast: the 10 rows stay, and neither the empty layout
        // nor the loader shows.
        assertEquals("暂无更多停车场", ShadowToast.getTextOfLatestToast());
        assertEquals(10, recy(baidu).getAdapter().getItemCount());
        assertEquals(View.GONE, baidu.findViewById(R.id.yo_layout).getVisibility());
        assertEquals(View.GONE, baidu.findViewById(R.id.ll_load).getVisibility());
    }
}
