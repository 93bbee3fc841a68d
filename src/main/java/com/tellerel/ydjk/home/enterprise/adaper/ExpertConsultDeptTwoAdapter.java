/*
 * Shows sub-departments in the shared row layout, with an icon marking one row by position. A
 * preset departmentUuid given to setSelectedId is matched while rows are bound and only sets the
 * marked position; it does not call the callback. Every row has a white background, so the icon
 * alone shows the choice. setItems replaces the list but keeps the marked position.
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
import com.tellerel.ydjk.home.enterprise.entity.SubDepartmentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-department list. A click reports the item through onChildSelected of the callback.
 */
public class ExpertConsultDeptTwoAdapter extends RecyclerView.Adapter<ExpertConsultDeptTwoAdapter.DeptTwoViewHolder> {
  private Context context;
  /**
   * -1 means no row is marked.
   */
  private int selectedPosition=-1;//表示当前要显示的第几个
  private List<SubDepartmentEntity> items = new ArrayList<>();
  private Callback2 listener;

  public ExpertConsultDeptTwoAdapter(Context context, Callback2 listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull DeptTwoViewHolder holder, int position) {
    if (position >= items.size()) {
      return;
    }
    final SubDepartmentEntity item = items.get(position);
    if (selectedId != null && selectedId.equals(item.departmentUuid)) {
      selectedPosition=position;
      // Setting the id to "-1" makes the preset match only once, so later rebinds follow the
      // position alone.
      selectedId = "-1";
    }
    holder.layoutView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stores the position captured when this row was bound and reports the sub-department to
        // the callback.
        selectedPosition = position;
        if (listener != null) {
          listener.onChildSelected(item);
        }

      }
    });
    holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.m_app_color_FFFFFF));
    if (selectedPosition==position){
      holder.selectIcon.setVisibility(View.VISIBLE);
    }else {
      holder.selectIcon.setVisibility(View.GONE);
    }
    // The name is set after the selection state, so it is written on every bind.
    holder.nameText.setText(item.hospitalDepartmentName);
  }

  @NonNull
  @Override
  public DeptTwoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_appointment_area_one, parent, false);
    return new DeptTwoViewHolder(view);
  }

  /**
   * The marked position is not cleared here, so the same index stays marked after the list
   * changes.
   */
  public void setItems(List<SubDepartmentEntity> items1) {
    items.clear();
    if (items1 != null) {
      items.addAll(items1);
    }
    notifyDataSetChanged();
  }
  /**
   * Holds a departmentUuid waiting to be matched. Null or "-1" means no preset is pending.
   */
  private String selectedId;
  public void setSelectedId(String selectedId) {
    this.selectedId = selectedId;
    // Rebinds rows 0 to size-1 so onBindViewHolder can compare the new id with each item.
    notifyItemRangeChanged(0, items.size());
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class DeptTwoViewHolder extends RecyclerView.ViewHolder {
    View selectIcon;
    View layoutView;
    TextView nameText;

    public DeptTwoViewHolder(@NonNull View itemView) {
      super(itemView);
      selectIcon = itemView.findViewById(R.id.m_item_appointment_area_select);
      layoutView = itemView.findViewById(R.id.m_item_appointment_area_one_layout);
      nameText = itemView.findViewById(R.id.m_item_appointment_area_one_name);
    }
  }
}
