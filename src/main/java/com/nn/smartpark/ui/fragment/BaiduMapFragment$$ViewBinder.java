/*
 * Copies each view the fragment needs from the inflated layout into its fields, and clears those
 * fields again. bind looks up each id with findRequiredView and then casts the view to the field's
 * declared type with castView. unbind sets the same 24 fields back to null. The fields are
 * assigned directly, so BaiduMapFragment must keep them non-private and in this package.
 */
package com.nn.smartpark.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.nn.smartpark.R;

public class BaiduMapFragment$$ViewBinder<T extends BaiduMapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the 24 fields in a fixed order, with one lookup and one cast each. findRequiredView
   * throws when the id is absent under source, and castView throws when the view is not of the
   * field's type. A layout change that drops or retypes any of these ids therefore fails here at
   * bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the root searched for each id. The quoted text only names the field in the failure
    // message, so it must keep matching the field name used on the next line.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.ll_search_location, "field 'llSearchLocation'");
    target.llSearchLocation = finder.castView(view, R.id.ll_search_location, "field 'llSearchLocation'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.list_search, "field 'listSearch'");
    target.listSearch = finder.castView(view, R.id.list_search, "field 'listSearch'");
    view = finder.findRequiredView(source, R.id.img_btn_clear, "field 'imgBtnClear'");
    target.imgBtnClear = finder.castView(view, R.id.img_btn_clear, "field 'imgBtnClear'");
    view = finder.findRequiredView(source, R.id.img_btn_back, "field 'imgBtnBack'");
    target.imgBtnBack = finder.castView(view, R.id.img_btn_back, "field 'imgBtnBack'");
    view = finder.findRequiredView(source, R.id.img_btn_traffic, "field 'imgBtnTraffic'");
    target.imgBtnTraffic = finder.castView(view, R.id.img_btn_traffic, "field 'imgBtnTraffic'");
    view = finder.findRequiredView(source, R.id.img_btn_switch, "field 'imgBtnSwitch'");
    target.imgBtnSwitch = finder.castView(view, R.id.img_btn_switch, "field 'imgBtnSwitch'");
    view = finder.findRequiredView(source, R.id.img_btn_zoom_in, "field 'imgBtnZoonIn'");
    target.imgBtnZoonIn = finder.castView(view, R.id.img_btn_zoom_in, "field 'imgBtnZoonIn'");
    view = finder.findRequiredView(source, R.id.img_btn_zoom_out, "field 'imgBtnZoonOut'");
    target.imgBtnZoonOut = finder.castView(view, R.id.img_btn_zoom_out, "field 'imgBtnZoonOut'");
    view = finder.findRequiredView(source, R.id.img_btn_my_loc, "field 'imgBtnMyLoc'");
    target.imgBtnMyLoc = finder.castView(view, R.id.img_btn_my_loc, "field 'imgBtnMyLoc'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.ll_bar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_useable, "field 'tvUseable'");
    target.tvUseable = finder.castView(view, R.id.tv_useable, "field 'tvUseable'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ic_navigation, "field 'icNavigation'");
    target.icNavigation = finder.castView(view, R.id.ic_navigation, "field 'icNavigation'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ll_nav, "field 'llNav'");
    target.llNav = finder.castView(view, R.id.ll_nav, "field 'llNav'");
    view = finder.findRequiredView(source, R.id.ll_smart_park, "field 'llSmartPark'");
    target.llSmartPark = finder.castView(view, R.id.ll_smart_park, "field 'llSmartPark'");
  }

  /**
   * Nulls exactly the fields that bind set, so no view from a discarded layout is kept. The
   * fragment checks mapView for null in its location listener, its delayed pause and
   * onHiddenChanged, so those paths do nothing once mapView has been cleared here or in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.tvLocation = null;
    target.rlSearch = null;
    target.llSearchLocation = null;
    target.etSearch = null;
    target.listSearch = null;
    target.imgBtnClear = null;
    target.imgBtnBack = null;
    target.imgBtnTraffic = null;
    target.imgBtnSwitch = null;
    target.imgBtnZoonIn = null;
    target.imgBtnZoonOut = null;
    target.imgBtnMyLoc = null;
    target.llBar = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvUseable = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.llBottom = null;
    target.icNavigation = null;
    target.tvDistance = null;
    target.llNav = null;
    target.llSmartPark = null;
  }
}
