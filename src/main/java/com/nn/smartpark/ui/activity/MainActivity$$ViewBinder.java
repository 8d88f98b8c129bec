/*
 * Connects the main screen's toolbar, drawer and bottom-tab widgets to the fields of a
 * MainActivity through ButterKnife. bind looks up each view by its resource id in the given
 * source, casts it to the field's type and stores it on the target, and unbind sets those same
 * fields back to null. Fields hold the views only between these two calls.
 */
package com.nn.smartpark.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

/**
 * The type bound lets the binder write straight into the activity's view fields, so those fields
 * must stay reachable from this package.
 */
public class MainActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how to search the source, which can be an activity or a view, so the same
   * binder works for either root.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is assigned to its field right after
    // it is found.
    View view;
    // The description string names the target field so ButterKnife can report which binding failed
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView takes its result type from the field being assigned, so a layout widget of a
    // different type fails here instead of later.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.drawer_title, "field 'drawerTitle'");
    target.drawerTitle = finder.castView(view, R.id.drawer_title, "field 'drawerTitle'");
    view = finder.findRequiredView(source, R.id.drawer_list, "field 'drawerList'");
    target.drawerList = finder.castView(view, R.id.drawer_list, "field 'drawerList'");
    view = finder.findRequiredView(source, R.id.drawer_view, "field 'drawerView'");
    target.drawerView = finder.castView(view, R.id.drawer_view, "field 'drawerView'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_map, "field 'llMap'");
    target.llMap = finder.castView(view, R.id.ll_map, "field 'llMap'");
    view = finder.findRequiredView(source, R.id.ll_my_car, "field 'llMyCar'");
    target.llMyCar = finder.castView(view, R.id.ll_my_car, "field 'llMyCar'");
    view = finder.findRequiredView(source, R.id.img_map, "field 'imgMap'");
    target.imgMap = finder.castView(view, R.id.img_map, "field 'imgMap'");
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tvMap'");
    target.tvMap = finder.castView(view, R.id.tv_map, "field 'tvMap'");
    view = finder.findRequiredView(source, R.id.img_my_car, "field 'imgMyCar'");
    target.imgMyCar = finder.castView(view, R.id.img_my_car, "field 'imgMyCar'");
    view = finder.findRequiredView(source, R.id.tv_my_car, "field 'tvMyCar'");
    target.tvMyCar = finder.castView(view, R.id.tv_my_car, "field 'tvMyCar'");
  }

  /**
   * Clears exactly the thirteen fields set in bind, so the activity no longer holds these views;
   * they stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvNick = null;
    target.drawerTitle = null;
    target.drawerList = null;
    target.drawerView = null;
    target.drawer = null;
    target.flContainer = null;
    target.llMap = null;
    target.llMyCar = null;
    target.imgMap = null;
    target.tvMap = null;
    target.imgMyCar = null;
    target.tvMyCar = null;
  }
}
