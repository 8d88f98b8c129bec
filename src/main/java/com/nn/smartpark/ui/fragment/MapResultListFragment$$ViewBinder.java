/*
 * Binds the four views the map result list needs. Each is found by id in the source layout, cast
 * to its field's type and stored on the fragment. unbind clears the same four fields, so the
 * fragment holds no view references afterwards.
 */
package com.nn.smartpark.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.ui.view.LoadMoreRecyclerView;
import com.nn.smartpark.ui.view.YoEmptyLayout;

public class MapResultListFragment$$ViewBinder<T extends MapResultListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the id is absent, so every one
    // of these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.yo_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = finder.castView(view, R.id.yo_layout, "field 'yoEmptyLayout'");
    view = finder.findRequiredView(source, R.id.recy, "field 'recy'");
    target.recy = finder.castView(view, R.id.recy, "field 'recy'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
  }

  @Override
  public void unbind(T target) {
    // The fields nulled here are the same set that bind filled.
    target.yoEmptyLayout = null;
    target.recy = null;
    target.swipeLayout = null;
    target.llLoad = null;
  }
}
