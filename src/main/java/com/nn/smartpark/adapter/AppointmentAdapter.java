/*
 * Feeds a RecyclerView with appointment orders. setDatas replaces the adapter's own list and
 * refreshes all rows. onCreateViewHolder inflates one item_order row per holder. onBindViewHolder
 * fills a holder's five text fields from the item at its position. Each row's colors and status
 * label are chosen from the item's status string: the visited and un-visit statuses are shown in
 * active colors, and every other status is greyed out.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.app.Constants;
import com.nn.smartpark.helper.RecyClerViewClickListener;
import com.nn.smartpark.model.api.vo.AppointmentVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订单的适配器
 *  
 */
public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owned by the adapter; setDatas copies the caller's elements into it, so later changes to the
     * caller's list are not seen.
     */
    private List<AppointmentVO> items = new ArrayList<>();
    private RecyClerViewClickListener clickListener;

    public AppointmentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDatas(List<AppointmentVO> beans) {
        // An empty list leaves the adapter with zero rows; notifyDataSetChanged redraws every row
        // because no finer change is reported.
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void setClickListener(RecyClerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.item_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AppointmentVO item = items.get(position);
        // status must not be null, since equals is called on it.
        String status = item.getStatus();
        // Holders are reused, so both branches set every text color and the status background;
        // otherwise a row could keep colors from an earlier item. For example, a VISITED item gets
        // the visiting label on app_Accent, UN_VISIT gets un_visit on light_blue, LEAVE gets
        // visited on the grey background, and any other status gets expire.
        if (status.equals(Constants.APPOINTMENT_STATUS_VISITED)
                || status.equals(Constants.APPOINTMENT_STATUS_UN_VISIT)) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.tvPlatNo.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.tvPlatLot.setTextColor(context.getResources().getColor(R.color.text_black));
            if (status.equals(Constants.APPOINTMENT_STATUS_VISITED)) {
                holder.tvStatus.setText(R.string.visiting);
                holder.tvStatus.setBackgroundResource(R.color.app_Accent);
            } else {
                holder.tvStatus.setText(R.string.un_visit);
                holder.tvStatus.setBackgroundResource(R.color.light_blue);
            }
        } else {
            holder.tvStatus.setBackgroundResource(R.color.bg_app_md_p);
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_no_use));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_no_use));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.text_no_use));
            holder.tvPlatNo.setTextColor(context.getResources().getColor(R.color.text_no_use));
            holder.tvPlatLot.setTextColor(context.getResources().getColor(R.color.text_no_use));
            if (status.equals(Constants.APPOINTMENT_STATUS_LEAVE)) {
                holder.tvStatus.setText(R.string.visited);
            } else {
                holder.tvStatus.setText(R.string.expire);
            }
        }
        // The text fields are filled the same way for every status.
        holder.tvName.setText(item.getVisitInfo());
        holder.tvTime.setText(item.getAppointmentTime());
        holder.tvPlatNo.setText(item.getVisitPlate());
        holder.tvPlatLot.setText(item.getParkLotName());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The field values come from the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 状态
         */
        @Bind(R.id.tv_status)
        TextView tvStatus;
        /**
         * 预约人信息
         */
        @Bind(R.id.tv_name)
        TextView tvName;
        /**
         * 预约时间
         */
        @Bind(R.id.tv_time)
        TextView tvTime;
        /**
         * 预约车辆车牌
         */
        @Bind(R.id.tv_plat_no)
        TextView tvPlatNo;
        /**
         * 预约停车场
         */
        @Bind(R.id.tv_plat_lot)
        TextView tvPlatLot;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
