/*
 * Binds the views of NoParkingCarFragment's layout to its package-visible fields and clears them
 * again. bind looks up each of the eleven ids in the source, casts each view to its field's type
 * and stores it. unbind sets the same eleven fields back to null. The id-to-field pairs match the
 * @Bind annotations on the fragment's fields.
 */
package com.nn.smartpark.ui.fragment.status;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class NoParkingCarFragment$$ViewBinder<T extends NoParkingCarFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, and each value goes straight to castView.
        View view;
        // findRequiredView throws an exception naming the field if the id is absent from the bound
        // view tree, so each of these views must exist there; castView fails the same way if the
        // type does not match.
        view = finder.findRequiredView(source, R.id.ll_unpaid, "field 'llUnpaid'");
        target.llUnpaid = finder.castView(view, R.id.ll_unpaid, "field 'llUnpaid'");
        view = finder.findRequiredView(source, R.id.ll_paid, "field 'llPaid'");
        target.llPaid = finder.castView(view, R.id.ll_paid, "field 'llPaid'");
        // tvParkLot is read from the tv_monthly id, which matches the @Bind on that field.
        view = finder.findRequiredView(source, R.id.tv_monthly, "field 'tvParkLot'");
        target.tvParkLot = finder.castView(view, R.id.tv_monthly, "field 'tvParkLot'");
        view = finder.findRequiredView(source, R.id.tv_time_enter, "field 'tvTimeEnter'");
        target.tvTimeEnter = finder.castView(view, R.id.tv_time_enter, "field 'tvTimeEnter'");
        view = finder.findRequiredView(source, R.id.tv_time_exit, "field 'tvTimeExit'");
        target.tvTimeExit = finder.castView(view, R.id.tv_time_exit, "field 'tvTimeExit'");
        view = finder.findRequiredView(source, R.id.ll_time_exit, "field 'llTimeExit'");
        target.llTimeExit = finder.castView(view, R.id.ll_time_exit, "field 'llTimeExit'");
        view = finder.findRequiredView(source, R.id.tv_time_space, "field 'tvTimeSpace'");
        target.tvTimeSpace = finder.castView(view, R.id.tv_time_space, "field 'tvTimeSpace'");
        view = finder.findRequiredView(source, R.id.tv_price_info, "field 'tvPriceInfo'");
        target.tvPriceInfo = finder.castView(view, R.id.tv_price_info, "field 'tvPriceInfo'");
        view = finder.findRequiredView(source, R.id.ll_price_info, "field 'llPriceInfo'");
        target.llPriceInfo = finder.castView(view, R.id.ll_price_info, "field 'llPriceInfo'");
        view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
        target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the references to the views, and any use of them before the
        // next bind throws NullPointerException.
        target.llUnpaid = null;
        target.llPaid = null;
        target.tvParkLot = null;
        target.tvTimeEnter = null;
        target.tvTimeExit = null;
        target.llTimeExit = null;
        target.tvTimeSpace = null;
        target.tvPriceInfo = null;
        target.llPriceInfo = null;
        target.llInfo = null;
        target.btnPay = null;
    }
}
