/*
 * Copies references to the two image views and two text views of a GuideActivity layout into its
 * fields, and clears them again. bind looks up each id with findRequiredView, which throws when
 * the view is absent and names the field in the message. castView then converts the view to the
 * field's declared type, and unbind nulls the same four fields.
 */
package com.nn.smartpark.ui.activity.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class GuideActivity$$ViewBinder<T extends com.nn.smartpark.ui.activity.guide.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    target.imgLeft = null;
    target.tvLeft = null;
    target.imgRight = null;
    target.tvRight = null;
  }
}
