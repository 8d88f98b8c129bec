/*
 * Shows parking lots as RecyclerView cards with name, address and distance from a fixed reference
 * point. Unless the list is of the Baidu type, each card also shows space counts and a unit price.
 * The list is filled through setDatas, addDatas or the no-notify helpers. onBindViewHolder reads
 * one ParkLocInfoVO per position and stamps that position onto the card and its navigation area as
 * view tags. The holder's click handlers read those tags back and pass the position to the row or
 * navigation listener, when one is set.
 */
package com.nn.smartpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nn.smartpark.R;
import com.nn.smartpark.helper.RecyClerViewClickListener;
import com.nn.smartpark.model.bean.ParkLocInfoVO;
import com.nn.smartpark.ui.fragment.MapResultListFragment;

import java.util.ArrayList;
import java.util.List;

public class MapResultListAdapter extends RecyclerView.Adapter<MapResultListAdapter.MyViewHolder> {
  private List<ParkLocInfoVO> items = new ArrayList<>();
  private LayoutInflater inflater;
  private RecyClerViewClickListener clickListener;
  private NavListener navListener;
  /**
   * Reference point for every distance shown; it is fixed at construction.
   */
  private LatLng latLng;
  /**
   * Compared against MapResultListFragment.TYPE_BAIDU to decide whether the parking-space block is
   * shown.
   */
  private int type;

  public MapResultListAdapter(Context context, LatLng latLng, int type) {
    inflater = LayoutInflater.from(context);
    this.latLng = latLng;
    this.type = type;
  }

  public void setDatas(List<ParkLocInfoVO> beans) {
    items.clear();
    items.addAll(beans);
    notifyDataSetChanged();
  }

  public void addDatas(List<ParkLocInfoVO> beans) {
    items.addAll(beans);
    notifyDataSetChanged();
  }

  /**
   * Neither clear nor addDataNoNotify notifies the RecyclerView, so after a batch of these calls
   * the caller must trigger a notify for the cards to update.
   */
  public void clear() {
    items.clear();
  }

  public void addDataNoNotify(ParkLocInfoVO bean) {
    items.add(bean);
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(inflater.inflate(R.layout.item_map_result_card, parent, false));
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    ParkLocInfoVO item = items.get(position);
    // These tags carry the bound position to the click lambdas in MyViewHolder. They are rewritten
    // on every bind because holders are recycled across positions.
    holder.itemView.setTag(position);
    holder.llNav.setTag(position);
    if (type == MapResultListFragment.TYPE_BAIDU) {
      holder.llSmartPark.setVisibility(View.GONE);
    } else {
      holder.llSmartPark.setVisibility(View.VISIBLE);
      String total = item.getParkingSpaceTotal();
      String useable = item.getParkingSpaceLeft();
      String price = item.getUnitPrice();
      // An empty or null total, free count or price shows the unknown text instead. The total
      // keeps its leading slash so it reads after the free count.
      if (TextUtils.isEmpty(total)) {
        holder.tvTotal.setText("/未知");
      } else {
        holder.tvTotal.setText("/" + total);
      }
      if (TextUtils.isEmpty(useable)) {
        holder.tvUseable.setText("未知");
      } else {
        holder.tvUseable.setText(useable);
      }
      if (TextUtils.isEmpty(price)) {
        holder.tvPrice.setText("未知");
      } else {
        holder.tvPrice.setText(price + "元");
      }
    }

    // Coordinates arrive as strings and are parsed here. The straight-line distance in metres is
    // truncated to an int before formatting.
    double lat = Double.valueOf(item.getLocation().getLat());
    double lng = Double.valueOf(item.getLocation().getLng());
    int distance = (int) DistanceUtil.getDistance(latLng, new LatLng(lat, lng));
    holder.tvDistance.setText(processDistance(distance));
    holder.tvName.setText(item.getName());
    holder.tvAddress.setText(item.getAddress());

  }

  /**
   * Below 1000 metres the plain metre count is shown; from 1000 up it shows kilometres with one
   * truncated decimal. For example, 2345 gives 2 and 345/100 = 3, so "2.3" km, and 1050 gives
   * "1.0" km.
   */
  private String processDistance(int distance) {
    String s;
    if (distance < 1000) {
      s = distance + "米";
    } else {
      // first decimal digit of the kilometre value
      String sp = (distance % 1000 / 100) + "";
      s = (distance/1000) + "." + sp.substring(0, 1) +"公里";
    }
    return s;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public ParkLocInfoVO getItem(int position) {
    return items.get(position);
  }

  /**
   * Non-static, so the lambdas read clickListener and navListener at click time and the setters
   * may run after holders exist. Each lambda does nothing while its listener is null.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ll_view)
    FrameLayout llView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_useable)
    TextView tvUseable;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.ll_smart_park)
    LinearLayout llSmartPark;
    @Bind(R.id.ic_navigation)
    ImageView icNavigation;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.ll_nav)
    LinearLayout llNav;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      llView.setVisibility(View.VISIBLE);
      itemView.setOnClickListener(v -> {
        if (clickListener != null) {
          clickListener.onClick((Integer) v.getTag());
        }
      });
      llNav.setOnClickListener(v -> {
        if (navListener != null) {
          navListener.onClick((Integer) v.getTag());
        }
      });
    }
  }

  public void setClickListener(RecyClerViewClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setNavListener(NavListener clickListener) {
    this.navListener = clickListener;
  }

  public interface NavListener {
    void onClick(int position);
  }

}
