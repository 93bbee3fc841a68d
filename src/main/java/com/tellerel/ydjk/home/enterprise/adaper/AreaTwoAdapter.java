/*
 * Shows a list of second-level area entries in the same row layout as the first-level list, with a
 * select icon marking one row by position. A preset code passed to setSelectedId is matched
 * against each item's code during binding. A click moves the icon and reports the item through
 * onCityPicked of the AreaSelectListener. Every row keeps a white background, so only the icon
 * shows the selection. setItems clears the selected position, so a new list starts with nothing
 * marked until a click or a later preset.
 */
package com.tellerel.ydjk.home.enterprise.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.equipment.AreaSelectListener;
import com.tellerel.ydjk.home.enterprise.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaTwoAdapter extends RecyclerView.Adapter<AreaTwoAdapter.AreaTwoViewHolder> {
  //选择地址2
  
  private Context context;
  private List<AreaEntity> items = new ArrayList<>();
  private AreaSelectListener listener;
  private String selectedId;
  /**
   * -1 means no row is marked. Any value outside 0 to size-1 has the same effect, because no bound
   * position equals it.
   */
  int selectedPosition=-1;//表示当前要显示的第几个

  public AreaTwoAdapter(Context context, AreaSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull AreaTwoViewHolder holder, int position) {
    if (position >= items.size()) {
      return;
    }
    final AreaEntity item = items.get(position);
    // A preset id only moves the highlight. Unlike the first-level list, it does not call the
    // listener, so onCityPicked fires on clicks alone.
    if (selectedId != null && selectedId.equals(item.code)) {
      // Setting selectedId to "-1" makes the match fire only once. A rebind after the user clicks
      // another row therefore does not pull the icon back to the preset row.
      selectedPosition=position;
      selectedId = "-1";
    }
    holder.nameText.setText(item.name);
    holder.layoutView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click stores this row's position, reports the item and rebinds all rows so only this
        // row shows the icon.
        selectedPosition=position;
        if (listener != null) {
          listener.onCityPicked(item);
        }
        notifyDataSetChanged();
      }
    });
    holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.m_app_color_FFFFFF));
    if (selectedPosition==position){
      holder.selectIcon.setVisibility(View.VISIBLE);
    }else {
      holder.selectIcon.setVisibility(View.GONE);
    }
  }

  @NonNull
  @Override
  public AreaTwoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_appointment_area_one, parent, false);
    return new AreaTwoViewHolder(view);
  }

  public void setItems(List<AreaEntity> items1) {
    items.clear();
    // The reset happens before the new entries are copied in. Otherwise an index chosen in the
    // previous list would mark an unrelated entry in the new one.
    selectedPosition=-1;
    if (items1 != null) {
      items.addAll(items1);
    }
    notifyDataSetChanged();
  }

  public void setSelectedId(String selectedId) {
    this.selectedId = selectedId;
    // Rebinds rows 0 to size-1 so onBindViewHolder can match the new code. With an empty list the
    // range is empty, and the code is kept until rows are bound later.
    notifyItemRangeChanged(0, items.size());
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class AreaTwoViewHolder extends RecyclerView.ViewHolder {
    View layoutView;
    TextView nameText;
    View selectIcon;

    public AreaTwoViewHolder(@NonNull View itemView) {
      super(itemView);
      layoutView = itemView.findViewById(R.id.m_item_appointment_area_one_layout);
      nameText = itemView.findViewById(R.id.m_item_appointment_area_one_name);
      selectIcon = itemView.findViewById(R.id.m_item_appointment_area_select);
    }
  }
}
