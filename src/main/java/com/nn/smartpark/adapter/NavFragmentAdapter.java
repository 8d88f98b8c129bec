package com.nn.smartpark.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nn.smartpark.ui.fragment.NavFragment;

/**
 * The three intro pages; the last one has the start button.
 */
public class NavFragmentAdapter extends FragmentPagerAdapter {

  public NavFragmentAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    return NavFragment.newInstance(position);
  }

  @Override
  public int getCount() {
    return 3;
  }
}
