/*
 * Supplies a two-page pager of MapResultListFragment instances that all share the same coordinates
 * and area, with one page per title in types. When isBaidu is set, both the position handed to
 * each fragment and the page title are swapped, so the Baidu page comes first.
 */
package com.nn.smartpark.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nn.smartpark.ui.fragment.MapResultListFragment;

public class MapResultListFragmentAdapter extends FragmentPagerAdapter {
  private String[] types = {"轻松停车", "百度地图"};
  private int mCount = 2;
  private double lat;
  private double lng;
  private String area;
  private boolean isBaidu;

  public MapResultListFragmentAdapter(FragmentManager fm, double lat, double lng, String area, boolean isBaidu) {
    super(fm);
    this.lat = lat;
    this.lng = lng;
    this.area = area;
    this.isBaidu = isBaidu;
  }


  @Override
  public Fragment getItem(int position) {
    MapResultListFragment fragment;
    // This swap must stay in step with getPageTitle. With isBaidu set, page 0 gets position 1 and
    // the title types[1], and page 1 gets position 0 and the title types[0].
    if (!isBaidu) {
      fragment = MapResultListFragment.newInstance(position, lat, lng, area);
    } else {
      // isBaidu 的情况就把顺序换一下
      if (position == 0) {
        position = 1;
      } else if (position == 1) {
        position = 0;
      }
      fragment = MapResultListFragment.newInstance(position, lat, lng, area);
    }
    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return super.instantiateItem(container, position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    return mCount;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return !isBaidu ? types[position % mCount] : types[(position + 1) % mCount];
  }
}
