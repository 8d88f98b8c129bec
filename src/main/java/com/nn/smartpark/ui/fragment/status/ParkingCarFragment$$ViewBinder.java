/*
 * Binds the ten views of ParkingCarFragment's layout to its package-visible fields and releases
 * them. bind finds each id in the source view, casts the view to the field's declared type and
 * assigns it. unbind nulls the same ten fields.
 */
package com.nn.smartpark.ui.fragment.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class ParkingCarFragment$$ViewBinder<T extends ParkingCarFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, with the quoted field name in its message; a
        // view of the wrong type makes castView fail the same way.
        view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
        target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        // rlParking and tvMonthly are the two views that update switches between for monthly and
        // non-monthly parking.
        view = finder.findRequiredView(source, R.id.rl_parking, "field 'rlParking'");
        target.rlParking = finder.castView(view, R.id.rl_parking, "field 'rlParking'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.img_line, "field 'imgLine'");
        target.imgLine = finder.castView(view, R.id.img_line, "field 'imgLine'");
        view = finder.findRequiredView(source, R.id.tv_park_lot, "field 'tvParkLot'");
        target.tvParkLot = finder.castView(view, R.id.tv_park_lot, "field 'tvParkLot'");
        view = finder.findRequiredView(source, R.id.tv_time_enter, "field 'tvTimeEnter'");
        target.tvTimeEnter = finder.castView(view, R.id.tv_time_enter, "field 'tvTimeEnter'");
        view = finder.findRequiredView(source, R.id.tv_time_space, "field 'tvTimeSpace'");
        target.tvTimeSpace = finder.castView(view, R.id.tv_time_space, "field 'tvTimeSpace'");
        view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
        target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
        // Here tv_monthly feeds tvMonthly, while NoParkingCarFragment's binder puts the same id
        // into tvParkLot.
        view = finder.findRequiredView(source, R.id.tv_monthly, "field 'tvMonthly'");
        target.tvMonthly = finder.castView(view, R.id.tv_monthly, "field 'tvMonthly'");
    }

    @Override
    public void unbind(T target) {
        // After this, update would hit null fields until bind runs again.
        target.tvUnit = null;
        target.tvPrice = null;
        target.rlParking = null;
        target.tvInfo = null;
        target.imgLine = null;
        target.tvParkLot = null;
        target.tvTimeEnter = null;
        target.tvTimeSpace = null;
        target.llInfo = null;
        target.tvMonthly = null;
    }
}
