/*
 * Binds the ten view fields of a MapResultListAdapter row holder to the views of its inflated card
 * layout, and clears them again. bind looks up each field's view by resource id through
 * ButterKnife's Finder, casts it to the field's declared type and assigns it. unbind sets the same
 * ten fields back to null. The holder's constructor drives this through ButterKnife.bind, so every
 * id listed here must exist in the card layout.
 */
package com.nn.smartpark.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MapResultListAdapter$MyViewHolder$$ViewBinder<T extends MapResultListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes the same two steps. findRequiredView fails, using the quoted field
   * description, if the id is absent from source. castView then converts the found view to the
   * target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
    target.llView = finder.castView(view, R.id.ll_view, "field 'llView'");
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
    view = finder.findRequiredView(source, R.id.ll_smart_park, "field 'llSmartPark'");
    target.llSmartPark = finder.castView(view, R.id.ll_smart_park, "field 'llSmartPark'");
    view = finder.findRequiredView(source, R.id.ic_navigation, "field 'icNavigation'");
    target.icNavigation = finder.castView(view, R.id.ic_navigation, "field 'icNavigation'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ll_nav, "field 'llNav'");
    target.llNav = finder.castView(view, R.id.ll_nav, "field 'llNav'");
  }

  /**
   * Drops every view reference set in bind, so the holder no longer keeps the card's views
   * reachable.
   */
  @Override public void unbind(T target) {
    target.llView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvUseable = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.llSmartPark = null;
    target.icNavigation = null;
    target.tvDistance = null;
    target.llNav = null;
  }
}
