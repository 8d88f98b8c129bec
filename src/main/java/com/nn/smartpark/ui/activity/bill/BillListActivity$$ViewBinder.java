/*
 * Wires the bill list screen's three views to its fields: bind looks up the toolbar, the
 * swipe-menu list and the empty-state layout by id in the source, failing if any is missing, and
 * casts each into the target; unbind sets the same three fields back to null.
 */
package com.nn.smartpark.ui.activity.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class BillListActivity$$ViewBinder<T extends BillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_swipe_menu, "field 'listSwipeMenu'");
    target.listSwipeMenu = finder.castView(view, R.id.list_swipe_menu, "field 'listSwipeMenu'");
    view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.listSwipeMenu = null;
    target.yoEmptyLayout = null;
  }
}
