/*
 * Lists messages with one ListView row per item, choosing the icon, title and body text from
 * keywords in the message content. It adds a multi-select mode with a checkbox on each row.
 * Selection state lives in checkList, one flag per item at the same index as _items. Each add,
 * remove and clear override changes checkList alongside the base list so the two stay the same
 * length. startCheckMode, setChecked and the select-all and select-none methods change flags and
 * refresh, and getSelectionIds turns the flags back into positions.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nn.smartpark.R;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.app.base.BaseAdapter;
import com.nn.smartpark.model.api.vo.MessageListVO;
import com.nn.smartpark.model.bean.enums.MessageStatus;
import com.nn.smartpark.utils.YoTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends BaseAdapter<MessageListVO> {
  private List<Boolean> checkList = new ArrayList<>();
  /**
   * Holder of the row most recently created or reused in getView; it is reassigned on every call.
   */
  private ViewHolder holder;
  private boolean isCheckMode = false;

  public MsgListAdapter(Context context) {
    super(context);
  }

  public boolean isCheckMode() {
    return isCheckMode;
  }

  public void setIsCheckMode(boolean isCheckMode) {
    this.isCheckMode = isCheckMode;
  }

  public void setSelectionAll() {
    for (int i = 0; i < checkList.size(); i++) {
      checkList.set(i, true);
    }
    notifyDataSetChanged();
  }

  public void setSelectionNone() {
    for (int i = 0; i < checkList.size(); i++) {
      checkList.set(i, false);
    }
    notifyDataSetChanged();
  }

  /**
   * Resets every flag to false before marking the given position, so an earlier selection does not
   * carry over. finishCheckMode leaves the flags as they are.
   */
  public void startCheckMode(int position) {
    isCheckMode = true;
    initCheckList();
    checkList.set(position, true);
    notifyDataSetChanged();
  }

  public void setChecked(int position) {
    checkList.set(position, !checkList.get(position));
    notifyDataSetChanged();
  }

  public void finishCheckMode() {
    isCheckMode = false;
    notifyDataSetChanged();
  }

  /**
   * Flags are rebuilt after super.setDatas because initCheckList sizes checkList from the
   * already-replaced _items.
   */
  @Override
  public void setDatas(List<MessageListVO> beans) {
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
  public void addDatas(List<MessageListVO> beans) {
    for (int i = 0; i < beans.size(); i++) {
      checkList.add(false);
    }
    super.addDatas(beans);
  }

  @Override
  public void removeData(MessageListVO bean) {
    int index = _items.indexOf(bean);
    if (index >= 0 && index < checkList.size()) {
      checkList.remove(index);
    }
    super.removeData(bean);
  }

  @Override
  public void removeData(int position) {
    checkList.remove(position);
    super.removeData(position);
  }

  /**
   * Positions are turned into items before anything is removed, so later removals cannot shift
   * which items were chosen. Items equal to a chosen one are removed too, because contains and
   * removeAll compare with equals.
   */
  public void removeDatas(List<Integer> positions) {
    List<MessageListVO> beans = new ArrayList<>();
    for (int position : positions) {
      beans.add(_items.get(position));
    }
    // The flags of the removed rows go too, so the rest stay beside their rows.
    for (int i = _items.size() - 1; i >= 0; i--) {
      if (beans.contains(_items.get(i))) checkList.remove(i);
    }
    _items.removeAll(beans);
    notifyDataSetChanged();
  }

  @Override
  public void addData(int position, MessageListVO bean) {
    checkList.add(position, false);
    super.addData(position, bean);
  }

  @Override
  public void addData(MessageListVO bean) {
    checkList.add(false);
    super.addData(bean);
  }

  @Override
  public void clear() {
    checkList.clear();
    super.clear();
  }

  @Override
  public void clearDatas() {
    checkList.clear();
    super.clearDatas();
  }

  /**
   * Returns positions, not message ids. For example, flags false, true, true give [1, 2].
   */
  public List<Integer> getSelectionIds() {
    List<Integer> selectionIds = new ArrayList<>();
    for (int i = 0; i < checkList.size(); i++) {
      if (checkList.get(i)) {
        selectionIds.add(i);
      }
    }
    return selectionIds;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = _inflater.inflate(R.layout.item_msg, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
      // This listener is registered once per inflated row. It takes the position from the tag set
      // on each bind, so it follows the row as the row is recycled.
      holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int checkPosition = (Integer) buttonView.getTag();
        checkList.set(checkPosition, isChecked);
      });
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    MessageListVO item = _items.get(position);
    String content = item.getContent();

    // For entering and leaving messages, the body shows the content from the keyword onward. The
    // title takes the seven characters that start two past the first 车 character.
    if (content.contains("驶入")) {
      holder.img.setImageResource(R.drawable.bg_msg_enter);
      int indexPark = content.indexOf("驶入");
      holder.tvContent.setText(content.substring(indexPark));
      int indexCarCode = content.indexOf("车");
      holder.tvName.setText(content.substring(indexCarCode + 2, indexCarCode + 9));
    } else if (content.contains("驶出")) {
      holder.img.setImageResource(R.drawable.bg_msg_out);
      int indexPark = content.indexOf("驶出");
      holder.tvContent.setText(content.substring(indexPark));
      int indexCarCode = content.indexOf("车");
      holder.tvName.setText(content.substring(indexCarCode + 2, indexCarCode + 9));
    } else if (content.contains("账单")) {
      holder.img.setImageResource(R.drawable.bg_msg_bill);
      holder.tvContent.setText("您有新的账单");
      holder.tvName.setText(item.getPlateNo());
    } else if (content.contains("月租")) {
      holder.img.setImageResource(R.drawable.bg_msg_monthly);
      holder.tvContent.setText("您的包月即将到期,请及时续租");
      holder.tvName.setText("包月提醒");
    } else {
      holder.img.setImageResource(R.drawable.bg_msg_bill);
      holder.tvContent.setText("您有新的消息");
      holder.tvName.setText(ParkApplication.getInstance().getCurrentCar());
    }

    // Times for which YoTimeUtil.isOffYear returns true use the year-and-day format, and all other
    // times use the message-time format.
    long time = item.getCreateTime();
    if (YoTimeUtil.isOffYear(time)) {
      holder.tvTime.setText(YoTimeUtil.getYearDay(time));
    } else {
      holder.tvTime.setText(YoTimeUtil.getMsgTime(time));
    }

    // 判断是否已读显示小红点
    if (item.getStatus().equals(MessageStatus.read)) {
      holder.tvNum.setVisibility(View.INVISIBLE);
    } else {
      holder.tvNum.setVisibility(View.VISIBLE);
    }

    // 判断是否是多选模式
    if (isCheckMode) {
      holder.checkBox.setVisibility(View.VISIBLE);
      // The tag must be set before setChecked. setChecked fires the listener above, which writes
      // isChecked into checkList at the tag's position, so a stale tag would overwrite another
      // row's flag.
      holder.checkBox.setTag(position);
      if (checkList.get(position)) {
        holder.checkBox.setChecked(true);
      } else {
        holder.checkBox.setChecked(false);
      }
    } else {
      holder.checkBox.setVisibility(View.GONE);
    }

    return convertView;
  }

  @Override
  public long getItemId(int position) {
    // The message id serves as the row id.
    return _items.get(position).getId();
  }

  class ViewHolder {
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.checkbox)
    CheckBox checkBox;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
