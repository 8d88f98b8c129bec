/*
 * Binds the start button and the image view: each is found by id in the source layout and cast
 * into the fragment's field, and unbind nulls both. findRequiredView fails if either id is
 * missing.
 */
package com.nn.smartpark.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class NavFragment$$ViewBinder<T extends NavFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override
  public void unbind(T target) {
    target.btnStart = null;
    target.img = null;
  }
}
