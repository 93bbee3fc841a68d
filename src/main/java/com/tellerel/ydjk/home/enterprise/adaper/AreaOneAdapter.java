/*
 * Shows a list of first-level area entries, each a name row with a select icon, and keeps one row
 * highlighted by its position. A click selects a row, and so does a preset code passed to
 * setSelectedId, which is matched against each item's code while rows are bound. Both paths report
 * the chosen item to the AreaSelectListener through onProvinceClicked. A click then rebinds every
 * row, so only the selected row shows a white background and a visible icon. setItems replaces the
 * list but keeps the selected position.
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

public class AreaOneAdapter extends RecyclerView.Adapter<AreaOneAdapter.AreaOneViewHolder> {
  private Context context;
  private List<AreaEntity> items = new ArrayList<>();
  private AreaSelectListener listener;
  private String selectedId;
  /**
   * Starts at -1, so no row is highlighted until a click or a matching preset code sets it.
   */
  int selectedPosition=-1;//表示当前要显示的第几个

  public AreaOneAdapter(Context context, AreaSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull AreaOneViewHolder holder, int position) {
    if (position >= items.size()) {
      return;
    }
    final AreaEntity item = items.get(position);
    holder.nameText.setText(item.name);
    // The preset code is used up on its first match. After the item is reported, selectedId
    // becomes "-1", so later rebinds of the same row do not report it again.
    if (selectedId != null && selectedId.equals(item.code)) {
      selectedPosition=position;
      if (listener != null) {
        listener.onProvinceClicked(item);
      }
      selectedId = "-1";
    }
    // The click stores the position captured when this row was bound, then rebinds all rows so the
    // previously selected row loses its highlight.
    holder.layoutView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedPosition=position;
        if (listener != null) {
          listener.onProvinceClicked(item);
        }
        notifyDataSetChanged();
      }
    });
    // This check runs after the preset match above, so a row matched in this same bind is already
    // drawn as selected.
    if (selectedPosition==position){
      holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.m_app_color_FFFFFF));
      holder.selectIcon.setVisibility(View.VISIBLE);
    }else {
      holder.selectIcon.setVisibility(View.GONE);
      holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.m_app_color_f8f9fc));
    }
  }

  @NonNull
  @Override
  public AreaOneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_appointment_area_one, parent, false);
    return new AreaOneViewHolder(view);
  }

  /**
   * The selected position is not reset here. After a new list arrives, the same index stays
   * highlighted.
   */
  public void setItems(List<AreaEntity> items1) {
    items.clear();
    if (items1 != null) {
      items.addAll(items1);
    }
    notifyDataSetChanged();
  }

  public void setSelectedId(String selectedId) {
    this.selectedId = selectedId;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class AreaOneViewHolder extends RecyclerView.ViewHolder {
    View selectIcon;
    View layoutView;
    TextView nameText;

    public AreaOneViewHolder(@NonNull View itemView) {
      super(itemView);
      selectIcon = itemView.findViewById(R.id.m_item_appointment_area_select);
      layoutView = itemView.findViewById(R.id.m_item_appointment_area_one_layout);
      nameText = itemView.findViewById(R.id.m_item_appointment_area_one_name);
    }
  }
}
