/*
 * Binds payment accounts into list rows, showing each account's user info, a check mark on the
 * selected row and a default label on the default account. Callers set the default id and the
 * selected position, then refresh the list. If no default id has been set, binding row 0 stores
 * that row's id as the default, and later rows are compared against it. Each row's views are found
 * once and kept in a holder stored as the row's tag.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseAdapter;
import com.nn.smartpark.model.api.vo.PayAccount;

public class PayAccountAdapter extends BaseAdapter<PayAccount> {
    private String defaultPayId;

    /**
     * Starts at 0, so the first row shows the check mark until a caller picks another position.
     */
    private int selectedPos;

    public PayAccountAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public long getItemId(int position) {
        // The list's item id is the payment mode id narrowed to int and widened back to long.
        return _items.get(position).getPaymentModeId().intValue();
    }
    public void setDefaultPayId(String defaultPayId){
        this.defaultPayId = defaultPayId;
    }
    public void setSelectedPos(int selectedPos){
        this.selectedPos = selectedPos;
    }
    /**
     * Shared across calls and reassigned on every getView, so it only ever refers to the row
     * currently being bound.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.item_pay_list_child, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDefault = (TextView) convertView.findViewById(R.id.tv_defalut);
            holder.imgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PayAccount model = _items.get(position);
        // Ids are compared as strings, so a payment mode id of 3 becomes "3" and matches a default
        // id of "3".
        String id = "" + model.getPaymentModeId();
        // Once filled from row 0, the field keeps that value, so later bindings still mark that
        // account as default.
        if (TextUtils.isEmpty(defaultPayId) && position == 0) defaultPayId = id;
        if(position == selectedPos) holder.imgSelected.setVisibility(View.VISIBLE);
        else holder.imgSelected.setVisibility(View.GONE);
        if (defaultPayId.equals(id)) holder.tvDefault.setVisibility(View.VISIBLE);
        else holder.tvDefault.setVisibility(View.GONE);
        holder.tvName.setText(model.getPaymentModeUserInfo());
        return convertView;
    }

    class ViewHolder {
        TextView tvName, tvDefault;
        ImageView imgSelected;
    }
}
