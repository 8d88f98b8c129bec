/*
 * Binds preferential entries into rows of item_prefrential, showing each entry's price, end time
 * and content text. Every row gets the same fixed icon, whatever the entry holds. The adapter
 * builds its own LayoutInflater from the context. Each newly inflated row gets a holder stored as
 * its tag, so recycled rows reuse the looked-up views.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseAdapter;
import com.nn.smartpark.model.api.vo.PreferentialVO;

public class PrefrentialAdapter extends BaseAdapter<PreferentialVO> {
    private ViewHolder holder;
    private LayoutInflater inflater;

    public PrefrentialAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prefrential, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PreferentialVO model = _items.get(position);
        // The icon is not taken from the model, so every entry shows the same image.
        holder.img.setImageResource(R.drawable.ic_alipay);
        holder.tv_price.setText(model.getPrice());
        holder.tv_time.setText(model.getEndTime());
        holder.tv_tip.setText(model.getContent());
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView tv_price, tv_tip, tv_time;

        /**
         * Runs only when a row is first inflated; recycled rows reuse these references through the
         * tag.
         */
        private ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
