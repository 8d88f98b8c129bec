/*
 * Contract for a ViewPager page indicator that also listens to page changes and can forward them
 * to another listener.
 */
package com.nn.smartpark.ui.view.vpindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCurrentItem(int item);
}
