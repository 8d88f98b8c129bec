/*
 * Binds and clears YoEmptyLayout's four child view fields by resource id, in the form the
 * ButterKnife ViewBinder contract expects.
 */
package com.nn.smartpark.ui.view;

import android.view.View;

import com.nn.smartpark.R;

public class YoEmptyLayout$$ViewBinder<T extends com.nn.smartpark.ui.view.YoEmptyLayout>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required: if the id is absent from source the lookup fails with the given
        // field description, and castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.img_tip, "field 'imgTip'");
        target.imgTip = finder.castView(view, R.id.img_tip, "field 'imgTip'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
        target.llView = finder.castView(view, R.id.ll_view, "field 'llView'");
    }

    @Override public void unbind(T target) {
        // Nulls the references so the target no longer holds its child views.
        target.progress = null;
        target.imgTip = null;
        target.tvTip = null;
        target.llView = null;
    }
}
