/*
 * Wires the appointment screen's views into its fields through ButterKnife: bind looks up each of
 * ten layout ids in the source, casts the view to the field's declared type and stores it on the
 * target, and unbind sets the same ten fields back to null. The quoted field name passed with each
 * lookup is used in the error raised when a required view is missing or has the wrong type.
 */
package com.nn.smartpark.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class AddAppointmentActivity$$ViewBinder<T extends AddAppointmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each id is looked up as required, so a layout lacking any of these views fails at bind
        // time instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.spinner_plat_lot, "field 'spinnerPlatLot'");
        target.spinnerPlatLot = finder.castView(view, R.id.spinner_plat_lot, "field 'spinnerPlatLot'");
        view = finder.findRequiredView(source, R.id.tv_tip_plat_no, "field 'tvTipPlatNo'");
        target.tvTipPlatNo = finder.castView(view, R.id.tv_tip_plat_no, "field 'tvTipPlatNo'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
        target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
        view = finder.findRequiredView(source, R.id.ev_plat_no, "field 'evPlatNo'");
        target.evPlatNo = finder.castView(view, R.id.ev_plat_no, "field 'evPlatNo'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
        target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
        view = finder.findRequiredView(source, R.id.rl_begin_time, "field 'rlBeginTime'");
        target.rlBeginTime = finder.castView(view, R.id.rl_begin_time, "field 'rlBeginTime'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
        view = finder.findRequiredView(source, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
        target.yoEmptyLayout = finder.castView(view, R.id.yo_empty_layout, "field 'yoEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the target's references to its views, so nothing should touch
        // these fields after unbind.
        target.toolbar = null;
        target.spinnerPlatLot = null;
        target.tvTipPlatNo = null;
        target.tvProvince = null;
        target.evPlatNo = null;
        target.etName = null;
        target.tvBeginTime = null;
        target.rlBeginTime = null;
        target.checkbox = null;
        target.yoEmptyLayout = null;
    }
}
