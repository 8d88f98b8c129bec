/*
 * Connects the views of a MePayActivity layout to the activity's fields and later releases them.
 * bind looks up each required id in the source through the Finder and casts it to the field's
 * type; unbind sets the same twelve fields back to null so the activity stops holding view
 * references.
 */
package com.nn.smartpark.ui.activity.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class MePayActivity$$ViewBinder<T extends MePayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails rather than returning null when the id is absent, and the
   * quoted text names the field in that failure. The lookups are independent of one another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_pay_mode_default, "field 'tvPayModeDefault'");
    target.tvPayModeDefault = finder.castView(view, R.id.tv_pay_mode_default, "field 'tvPayModeDefault'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.tv_unbind, "field 'tvUnbind'");
    target.tvUnbind = finder.castView(view, R.id.tv_unbind, "field 'tvUnbind'");
    view = finder.findRequiredView(source, R.id.tv_defalut_tip, "field 'tvDefalutTip'");
    target.tvDefalutTip = finder.castView(view, R.id.tv_defalut_tip, "field 'tvDefalutTip'");
    view = finder.findRequiredView(source, R.id.tv_name_all_zfb, "field 'tvNameAllZfb'");
    target.tvNameAllZfb = finder.castView(view, R.id.tv_name_all_zfb, "field 'tvNameAllZfb'");
    view = finder.findRequiredView(source, R.id.list_zfb, "field 'listZfb'");
    target.listZfb = finder.castView(view, R.id.list_zfb, "field 'listZfb'");
    view = finder.findRequiredView(source, R.id.rl_zfb, "field 'rlZfb'");
    target.rlZfb = finder.castView(view, R.id.rl_zfb, "field 'rlZfb'");
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    // viewShadow is declared as a plain View, so the found view is assigned directly with no cast.
    target.viewShadow = view;
    view = finder.findRequiredView(source, R.id.img_extend, "field 'imgExtend'");
    target.imgExtend = finder.castView(view, R.id.img_extend, "field 'imgExtend'");
    view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
  }

  /**
   * Must mirror bind field for field; a field set in bind but not cleared here would keep its view
   * reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.img = null;
    target.tvPayModeDefault = null;
    target.img2 = null;
    target.tvUnbind = null;
    target.tvDefalutTip = null;
    target.tvNameAllZfb = null;
    target.listZfb = null;
    target.rlZfb = null;
    target.viewShadow = null;
    target.imgExtend = null;
    target.yoEmptyLayout = null;
  }
}
