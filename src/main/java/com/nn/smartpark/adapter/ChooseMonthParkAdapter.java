/*
 * Binds each MonthlyParklotVO in the base adapter's item list to one item_choose_month_park row,
 * showing the car park name and its monthly unit price.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseAdapter;
import com.nn.smartpark.model.api.vo.MonthlyParklotVO;

/**
 * Lists the car parks that sell monthly cards, with their price per month.
 */
public class ChooseMonthParkAdapter extends BaseAdapter<MonthlyParklotVO> {

    public ChooseMonthParkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view; the ViewHolder kept as the
        // view's tag lets recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.item_choose_month_park, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MonthlyParklotVO model = _items.get(position);
        holder.tvName.setText(model.getName());
        // String concatenation formats the price, so a unit price of 300 shows as "300元/月".
        holder.tvPrice.setText(model.getMonthlyUnitPrice() + "元/月");
        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvPrice;

        private ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
