/*
 * Binds each Baidu SuggestionResult.SuggestionInfo in the base adapter's item list to one
 * item_map_search row, showing the suggestion's key above its district.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseAdapter;

/**
 * Place suggestions of the search box: the place and its district.
 */
public class MapSeachAdpter extends BaseAdapter<SuggestionResult.SuggestionInfo> {

    public MapSeachAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; otherwise the ViewHolder
        // saved as the tag is reused.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.item_map_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestionResult.SuggestionInfo info = _items.get(position);
        // key and district are public fields of the search SDK's SuggestionInfo; a null value
        // leaves that TextView empty.
        holder.tvKey.setText(info.key);
        holder.tvDistrict.setText(info.district);
        return convertView;
    }

    private class ViewHolder {
        TextView tvKey, tvDistrict;

        private ViewHolder(View view) {
            tvKey = (TextView) view.findViewById(R.id.tv_key);
            tvDistrict = (TextView) view.findViewById(R.id.tv_district);
        }
    }
}
