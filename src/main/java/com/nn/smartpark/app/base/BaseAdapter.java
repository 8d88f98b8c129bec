/*
 * List adapter base that keeps rows in one list; getCount, getItem and getItemId read it by
 * position, and subclasses supply getView. Bulk setters and removals call notifyDataSetChanged,
 * while addData and clear only change the list.
 */
package com.nn.smartpark.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Adapter
 *
 * @param <T> 对应的数据类型
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
  protected List<T> _items = new ArrayList<>();
  protected LayoutInflater _inflater;
  protected Context _context;

  public BaseAdapter(Context context) {
    this._context = context;
    this._inflater = LayoutInflater.from(context);
  }

  /**
   * 设置数据
   */
  public void setDatas(List<T> beans) {
    _items.clear();
    _items.addAll(beans);
    notifyDataSetChanged();
  }

  /**
   * 增加数据
   */
  public void addDatas(List<T> beans) {
    _items.addAll(beans);
    notifyDataSetChanged();
  }

  /**
   * 清空所有数据
   */
  public void clearDatas() {
    _items.clear();
    notifyDataSetChanged();
  }

  /**
   * Does not notify; the caller must call notifyDataSetChanged before the view shows the new row.
   */
  public void addData(T bean) {
    _items.add(bean);
  }

  public void addData(int position, T bean) {
    _items.add(position, bean);
  }

  public void removeData(T bean) {
    _items.remove(bean);
    notifyDataSetChanged();
  }

  public void clear() {
    this._items.clear();
  }

  /**
   * Removes by index, so an index outside 0 to getCount()-1 throws.
   */
  public void removeData(int position) {
    _items.remove(position);
    notifyDataSetChanged();
  }

  @Override public abstract View getView(int position, View convertView, ViewGroup parent);

  @Override public int getCount() {
    return _items.size();
  }

  @Override public T getItem(int i) {
    return _items.get(i);
  }

  /**
   * The row position serves as the id, so ids shift when rows do.
   */
  @Override public long getItemId(int i) {
    return i;
  }
}
