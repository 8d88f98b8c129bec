/*
 * Binds each UserMonthlyListVO in the base adapter's item list to one item_month row. The row
 * shows the car park name, the expiry value after a "到期：" label, and the status text found by
 * scanning the MonthlyBillStatus constants for a matching code.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseAdapter;
import com.nn.smartpark.model.api.vo.UserMonthlyListVO;
import com.nn.smartpark.model.bean.enums.MonthlyBillStatus;

/**
 * Lists the user's monthly cards: car park, expiry date and bill status.
 */
public class MonthAdapter extends BaseAdapter<UserMonthlyListVO> {

    public MonthAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; the ViewHolder stored as its tag
        // saves the three lookups on reuse.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.item_month, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserMonthlyListVO model = _items.get(position);
        holder.tvName.setText(model.getParkingLotName());
        // The expiry value is concatenated exactly as the model returns it, with no date
        // formatting here.
        holder.tvExpire.setText("到期：" + model.getExpireDate());
        // The status code maps to its MonthlyBillStatus text; an unknown or missing code shows none.
        String status = "";
        for (MonthlyBillStatus s : MonthlyBillStatus.values()) {
            // The loop does not stop at a match, so if two constants shared a code the later one's
            // text would be shown. The enum's code is the receiver of equals, so a null model
            // status simply matches nothing.
            if (s.getStatus().equals(model.getStatus())) status = s.getInfo();
        }
        holder.tvStatus.setText(status);
        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvExpire, tvStatus;

        private ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvExpire = (TextView) view.findViewById(R.id.tv_expire);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
