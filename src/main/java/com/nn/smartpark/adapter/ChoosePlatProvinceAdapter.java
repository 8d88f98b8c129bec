/*
 * Supplies a fixed list of province abbreviation cells, built once in the constructor and never
 * changed. getView fills each cell from the list by position. Positions 0, 1, 7 and 8 hold empty
 * strings and are hidden. The position set through setSelection gets a highlight background, and
 * every other cell gets white.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌省份列表adapter
 */
public class ChoosePlatProvinceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private List<String> listItems;
    private ViewHolder holder;
    /**
     * -1 matches no position, so no cell is highlighted until setSelection is called.
     */
    private int itemSelected = -1;

    int border;

    public ChoosePlatProvinceAdapter(Context context) {
        this.context = context;
        this.listContainer = LayoutInflater.from(this.context);
        listItems = getListItems();
        border = DensityUtil.dip2px(context, 1.0F);
    }

    /**
     * Does not redraw anything, so the caller must notify the list for the highlight to move.
     */
    public void setSelection(int item) {
        this.itemSelected = item;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which is stable because the list never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ////自定义视图
        if (convertView == null) {
            //获取item_car_plate_cell布局文件的视图
            convertView = listContainer.inflate(R.layout.item_car_plate_cell, null);
            // A new holder is created only when a cell is inflated; recycled cells reuse the
            // holder stored in their tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(listItems.get(position));
        //空白格隐藏且不可点击
        if (position == 0 || position == 1 || position == 7 || position == 8) {
            // INVISIBLE keeps the blank cells' space, so the other abbreviations stay in their
            // positions.
            holder.tvName.setVisibility(View.INVISIBLE);
            holder.tvName.setClickable(false);
        } else {
            // Visibility is restored because a recycled cell may have been hidden for a blank
            // position before.
            holder.tvName.setVisibility(View.VISIBLE);
        }
        //选中的条目显示选中背景
        if (itemSelected == position) {
            // The background is reset on every bind, so a recycled cell does not keep a stale
            // highlight.
            holder.tvName.setBackgroundResource(R.color.bg_app_md_p);
        } else {
            holder.tvName.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

    /**
     * 获取省份简称列表
     */
    private List<String> getListItems() {
        // Also assigns the field, and the constructor then assigns the same list again. The empty
        // strings at indices 0, 1, 7 and 8 line up with the positions hidden in getView, so those
        // indices must be updated along with any change to this list.
        listItems = new ArrayList<>();
        listItems.add("");
        listItems.add("");
        listItems.add("津");
        listItems.add("沪");
        listItems.add("渝");
        listItems.add("冀");
        listItems.add("贵");
        listItems.add("");
        listItems.add("");
        listItems.add("辽");
        listItems.add("黑");
        listItems.add("湘");
        listItems.add("皖");
        listItems.add("青");
        listItems.add("鲁");
        listItems.add("新");
        listItems.add("苏");
        listItems.add("赣");
        listItems.add("鄂");
        listItems.add("桂");
        listItems.add("川");
        listItems.add("甘");
        listItems.add("晋");
        listItems.add("蒙");
        listItems.add("陕");
        listItems.add("吉");
        listItems.add("闽");
        listItems.add("琼");
        listItems.add("浙");
        listItems.add("京");
        listItems.add("宁");
        listItems.add("藏");
        listItems.add("粤");
        listItems.add("云");
        listItems.add("豫");

        return listItems;
    }

    /**
     * 封装界面上需要使用的子控件
     */
    class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.rl_view)
        RelativeLayout rlView;

        /**
         * Binds tvName and rlView from the inflated cell as soon as the holder is created.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
