/*
 * Attaches the name text and container layout of a ChoosePlatProvinceAdapter cell holder by
 * resource id. bind looks up and casts both views, and unbind nulls both fields.
 */
package com.nn.smartpark.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nn.smartpark.R;

public class ChoosePlatProvinceAdapter$ViewHolder$$ViewBinder<T extends com.nn.smartpark.adapter.ChoosePlatProvinceAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the cell layout lacks either id.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_view, "field 'rlView'");
    target.rlView = finder.castView(view, R.id.rl_view, "field 'rlView'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.rlView = null;
  }
}
