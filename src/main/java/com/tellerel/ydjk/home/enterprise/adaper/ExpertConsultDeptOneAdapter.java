/*
 * Shows first-level department categories as a single-choice list, reusing the area row layout. A
 * row is selected either by a click or by a preset categoryId given to setSelectedId, and both
 * paths report the category through onParentSelected of Callback2. The selected row has a white
 * background and a visible icon, while the others are gray with the icon hidden. setItems replaces
 * the list but keeps the selected position.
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

import com.tellerel.ydjk.home.enterprise.Callback2;
import com.tellerel.ydjk.home.enterprise.entity.DepartmentCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class ExpertConsultDeptOneAdapter extends RecyclerView.Adapter<ExpertConsultDeptOneAdapter.DeptOneViewHolder> {
  private Context context;
  /**
   * -1 means no row is selected.
   */
  private int selectedPosition=-1;//表示当前要显示的第几个
  private List<DepartmentCategoryEntity> items = new ArrayList<>();
  private Callback2 listener;
  private String selectedId;

  public ExpertConsultDeptOneAdapter(Context context, Callback2 listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull DeptOneViewHolder holder, int position) {
    if (position >= items.size()) {
      return;
    }
    final DepartmentCategoryEntity item = items.get(position);
    holder.nameText.setText(item.firstDepartmentName);
    // The id becomes "-1" before the listener runs, so the match happens only once even if rows
    // are bound again afterwards.
    if (selectedId != null && selectedId.equals(item.categoryId)) {
      selectedPosition=position;
      selectedId = "-1";
      if (listener != null) {
        listener.onParentSelected(item);
      }
    }
    holder.layoutView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click stores this row's position, reports the category and rebinds all rows so the
        // previous selection loses its white background.
        selectedPosition = position;
        if (listener != null) {
          listener.onParentSelected(item);
        }
        notifyDataSetChanged();
      }
    });
    if (selectedPosition==position){
      holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.m_app_color_FFFFFF));
      holder.selectIcon.setVisibility(View.VISIBLE);
    }else {
      holder.selectIcon.setVisibility(View.GONE);
      holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.m_app_color_EEEEEE));
    }
  }

  @NonNull
  @Override
  public DeptOneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_appointment_area_one, parent, false);
    return new DeptOneViewHolder(view);
  }

  public void setItems(List<DepartmentCategoryEntity> items1) {
    items.clear();
    if (items1 != null) {
      items.addAll(items1);
    }
    notifyDataSetChanged();
  }

  public void setSelectedId(String selectedId) {
    this.selectedId = selectedId;
    // Rebinds rows 0 to size-1 so the new id can be matched. With an empty list nothing is
    // rebound, and the id waits until rows are bound.
    notifyItemRangeChanged(0, items.size());
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class DeptOneViewHolder extends RecyclerView.ViewHolder {
    View selectIcon;
    View layoutView;
    TextView nameText;

    public DeptOneViewHolder(@NonNull View itemView) {
      super(itemView);
      selectIcon = itemView.findViewById(R.id.m_item_appointment_area_select);
      layoutView = itemView.findViewById(R.id.m_item_appointment_area_one_layout);
      nameText = itemView.findViewById(R.id.m_item_appointment_area_one_name);
    }
  }
}
