/*
 * Binds the six views of the parking-lot picker to its fields, then clears them. `bind` resolves
 * each id against `source` with `findRequiredView` and casts the view to the field's type with
 * `castView`. `unbind` nulls the same six fields so the activity no longer holds the views.
 */
package com.nn.smartpark.ui.activity.bill;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.ui.view.ProgressCircular;

public class ChoosePlatLotActivity$$ViewBinder<T extends ChoosePlatLotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a lookup-then-cast pair. The quoted field name is the label ButterKnife uses
   * in its error message when the id is absent or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.list_plat_lot, "field 'listPlatLot'");
    target.listPlatLot = finder.castView(view, R.id.list_plat_lot, "field 'listPlatLot'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'flProgress'");
    target.flProgress = finder.castView(view, R.id.fl_progress, "field 'flProgress'");
  }

  /**
   * This must clear exactly the fields that `bind` assigned. A field added to `bind` but not here
   * would keep its view alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etSearch = null;
    target.listPlatLot = null;
    target.progress = null;
    target.tvTip = null;
    target.flProgress = null;
  }
}
