/*
 * Shows bill rows and keeps a Boolean flag per row for multi-select, kept index-aligned with
 * _items. The data-changing methods overridden here change checkList at the same positions as the
 * rows, because getView, setSelectionAll and getSelectionItems read both lists with one index.
 * Check mode, set by startCheckMode and cleared by finishCheckMode, shows each row's checkbox from
 * its flag. Outside check mode the pay button opens BillPayActivity for its row; inside check mode
 * it toggles that row's flag.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseAdapter;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.model.bean.enums.BillStatus;
import com.nn.smartpark.ui.activity.bill.BillPayActivity;
import com.nn.smartpark.utils.YoTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BillListAdapter extends BaseAdapter<BillDetailVO> {
    /**
     * Reassigned on every getView call, so it only refers to the row drawn last.
     */
    private ViewHolder holder;
    /**
     * Holds the flag for _items.get(i) at index i and must have the same length as _items.
     */
    private List<Boolean> checkList = new ArrayList<>();  //是否选中集合
    private boolean isCheckMode = false;

    public BillListAdapter(Context context) {
        super(context);
    }

    public boolean isCheckMode() {
        return isCheckMode;
    }

    public void setIsCheckMode(boolean isCheckMode) {
        this.isCheckMode = isCheckMode;
    }

    /**
     * 全选
     */
    public void setSelectionAll() {
        // A row is selected unless it is a paid or collected monthly bill or an unpaid plain bill.
        // An UNPAID row with months 3 gets selected, and a PAID row with months null also gets
        // selected. Excluded rows keep whatever flag they already had.
        for (int i = 0; i < checkList.size(); i++) {
            final BillDetailVO item = _items.get(i);
            // Every item is assumed to have a non-null status.
            if ((item.getStatus().equals(BillStatus.PAID) || item.getStatus().equals(BillStatus.COLLECTED))
                    && item.getMonths() != null && item.getMonths() > 0) {
                //月卡且为已支付或已代收则不能选中
            } else if (item.getStatus().equals(BillStatus.UNPAID)
                    && (item.getMonths() == null || item.getMonths() <= 0)) {
                ///非月卡且为未支付不能选中
            } else {
                checkList.set(i, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void setSelectionNone() {
        for (int i = 0; i < checkList.size(); i++) {
            checkList.set(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * 一开始编辑模式选中某一个
     *
     * @param position
     */
    public void startCheckMode(int position) {
        // initCheckList resets all flags first, so only position ends up selected. position must
        // be below the item count, or set throws.
        isCheckMode = true;
        initCheckList();
        checkList.set(position, true);
        notifyDataSetChanged();
    }

    /**
     * 一开始编辑模式默认都不选中
     */
    public void startCheckMode() {
        isCheckMode = true;
        initCheckList();

        notifyDataSetChanged();
    }

    /**
     * 编辑的时候点中
     *
     * @param position
     */
    public void setChecked(int position) {
        // Toggles the flag, so a second click on the same row clears it.
        checkList.set(position, !checkList.get(position));
        notifyDataSetChanged();
    }

    /**
     * 结束编辑模式
     */
    public void finishCheckMode() {
        // The flags are kept, so getSelectionItems still returns the last selection until
        // startCheckMode or setDatas resets them.
        isCheckMode = false;
        notifyDataSetChanged();
    }

    @Override
    public void setDatas(List<BillDetailVO> beans) {
        // initCheckList sizes the flags from _items, so it runs after the new beans are stored.
        super.setDatas(beans);
        initCheckList();
    }

    private void initCheckList() {
        checkList.clear();
        for (int i = 0; i < _items.size(); i++) {
            checkList.add(false);
        }
    }

    @Override
    public void addDatas(List<BillDetailVO> beans) {
        // New rows start unselected, with one false flag for each added bean.
        for (int i = 0; i < beans.size(); i++) {
            checkList.add(false);
        }
        super.addDatas(beans);
    }

    @Override
    public void removeData(BillDetailVO data) {
        // The index is taken before super removes the item. indexOf uses equals and finds the
        // first match; -1 means no flag is removed.
        int index = _items.indexOf(data);
        if (index >= 0 && index < checkList.size()) {
            checkList.remove(index);
        }
        super.removeData(data);
    }

    @Override
    public void removeData(int position) {
        // There is no bounds check, so an out-of-range position throws here before super is
        // called. remove(int) removes by index, not by value.
        checkList.remove(position);
        super.removeData(position);
    }

    public void removeDatas(List<BillDetailVO> datas) {
        // The flags of the removed rows go too, so the rest stay beside their rows.
        for (int i = _items.size() - 1; i >= 0; i--) {
            if (datas.contains(_items.get(i))) checkList.remove(i);
        }
        // removeAll drops every item equal to one in datas, the same test contains applied above.
        // _items is changed directly, so the list must be redrawn explicitly.
        _items.removeAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void addData(int position, BillDetailVO data) {
        // The flag is inserted at the same position as the row, so later flags shift along with
        // their rows.
        checkList.add(position, false);
        super.addData(position, data);
    }

    @Override
    public void addData(BillDetailVO data) {
        checkList.add(false);
        super.addData(data);
    }

    @Override
    public void clear() {
        // Both lists are emptied, so their lengths still match.
        checkList.clear();
        super.clear();
    }

    @Override
    public void clearDatas() {
        checkList.clear();
        super.clearDatas();
    }

    /**
     * 获取多选之后的集合
     */
    public List<BillDetailVO> getSelectionItems() {
        List<BillDetailVO> itemList = new ArrayList<>();
        // Selected items come back in row order. Flags [false,true,true] return items 1 and 2.
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i)) {
                itemList.add(_items.get(i));
            }
        }
        return itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder and click listener in its tag, so only new
        // rows are inflated and wired.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.item_bill, parent, false);
            holder = new ViewHolder(convertView);
            holder.btnPay.setOnClickListener(v -> {
                // The row index is read from the tag at click time because a recycled button may
                // now show a different row than the one it was created for.
                int position1 = (int) v.getTag();
                if (isCheckMode()) {
                    setChecked(position1);
                } else {
                    // The bill id, its type as a string, its cost as a string and its parking lot
                    // name are passed to the pay screen as extras.
                    BillDetailVO billDetailVO = _items.get(position1);
                    Intent intent = new Intent(_context, BillPayActivity.class);
                    intent.putExtra("id", billDetailVO.getBillId());
                    intent.putExtra("type", billDetailVO.getType().toString());
                    intent.putExtra("cost", "" + billDetailVO.getCost());
                    intent.putExtra("plName", billDetailVO.getParkingLotName());
                    _context.startActivity(intent);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BillDetailVO item = _items.get(position);
        // Updated on every bind so the shared listener resolves the row that is currently shown.
        holder.btnPay.setTag(position);//将position保存在view的tag中，以便点击时进行获取

        long entertime = item.getEntryTime();
        long outtime = item.getExitTime();
        //若有month数据并且多于0，那么是月卡账单
        if (item.getMonths() != null && item.getMonths() > 0) {
            holder.imgEnter.setImageResource(R.drawable.ic_start);
            holder.imgOut.setImageResource(R.drawable.ic_end);
            // Monthly bills show this fixed label in place of a plate number.
            holder.tvPlateNo.setText("月卡账单");
            // Only the exit time decides the format. When isOffYear holds, both times use
            // getYearDay; otherwise monthly bills use getDetailDay.
            if (YoTimeUtil.isOffYear(outtime)) {
                holder.tvTimeEnter.setText(YoTimeUtil.getYearDay(entertime));
                holder.tvTimeExit.setText(YoTimeUtil.getYearDay(outtime));
            } else {
                holder.tvTimeEnter.setText(YoTimeUtil.getDetailDay(entertime));
                holder.tvTimeExit.setText(YoTimeUtil.getDetailDay(outtime));
            }
        }
        //普通账单
        else {
            holder.imgEnter.setImageResource(R.drawable.ic_enter);
            holder.imgOut.setImageResource(R.drawable.ic_out);
            String plateNo = item.getPlateNo();
            // An empty or null plate falls back to this fixed label.
            if (TextUtils.isEmpty(plateNo)) {
                plateNo = "普通账单";
            }
            holder.tvPlateNo.setText(plateNo);
            if (YoTimeUtil.isOffYear(outtime)) {
                holder.tvTimeEnter.setText(YoTimeUtil.getYearDay(entertime));
                holder.tvTimeExit.setText(YoTimeUtil.getYearDay(outtime));
            } else {
                // Plain bills whose exit time fails isOffYear use getMsgTime for both times.
                holder.tvTimeEnter.setText(YoTimeUtil.getMsgTime(entertime));
                holder.tvTimeExit.setText(YoTimeUtil.getMsgTime(outtime));
            }
        }
        holder.tvName.setText(item.getParkingLotName());
        holder.tvPrice.setText("￥" + item.getCost());

        BillStatus status = item.getStatus();
        // Each branch sets both the button's and the label's visibility, so a recycled row does
        // not keep the previous row's state. Every status other than PAID or UNPAID, COLLECTED
        // among them, shows the collected label.
        if (status.equals(BillStatus.PAID)) {
            holder.btnPay.setVisibility(View.GONE);
            holder.tvPayed.setVisibility(View.VISIBLE);
            holder.tvPayed.setText("已支付");
        } else if (status.equals(BillStatus.UNPAID)) {
            holder.btnPay.setVisibility(View.VISIBLE);
            holder.tvPayed.setVisibility(View.GONE);
        } else {
            holder.btnPay.setVisibility(View.GONE);
            holder.tvPayed.setVisibility(View.VISIBLE);
            holder.tvPayed.setText("已代收");
        }

        //多选模式下根据选中集合显示勾选状态
        if (isCheckMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
            // Reading the flag relies on checkList having an entry for every row shown.
            if (checkList.get(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // Outside check mode the checkbox is hidden, but the stored flags are left as they
            // are.
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Holds one row's views so a recycled row is filled without looking its views up again.
     */
    class ViewHolder {
        @Bind(R.id.tv_plateNo)
        TextView tvPlateNo;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.img_enter)
        ImageView imgEnter;
        @Bind(R.id.tv_time_enter)
        TextView tvTimeEnter;
        @Bind(R.id.img_out)
        ImageView imgOut;
        @Bind(R.id.tv_time_exit)
        TextView tvTimeExit;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.btn_pay)
        Button btnPay;
        @Bind(R.id.tv_payed)
        TextView tvPayed;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        public ViewHolder(View view) {
            // Fills every @Bind field from the row view at construction, so the fields are ready
            // before getView uses them.
            ButterKnife.bind(this, view);
        }
    }
}
