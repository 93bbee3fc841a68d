/*
 * Shows bound devices in a RecyclerView, each row with the device icon loaded by Glide and the
 * device name. setData replaces the whole list and redraws every row. A tap reports only the row's
 * current position, so the caller looks up the device itself.
 */
package com.tellerel.ydjk.equipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.tellerel.ydjk.equipment.server.BoundDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card's horizontal list of bound devices (icon and name); a tap reports the position.
 */
public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.Holder> {

    public interface OnDeviceItemClickListener {
        void onDeviceItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.equipment_item_icon_iv);
            name = view.findViewById(R.id.equipment_item_name_tv);
        }
    }

    /**
     * Used to inflate each row and as the scope for Glide's image requests.
     */
    private final Context context;
    private final List<BoundDevice> devices = new ArrayList<>();
    private OnDeviceItemClickListener itemClickListener;

    public EquipmentAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnDeviceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setData is called again. A null list throws in addAll.
     */
    public void setData(List<BoundDevice> data) {
        devices.clear();
        devices.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the row's layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_equipment_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BoundDevice device = devices.get(position);
        Glide.with(context).load(device.device.iconUrl).into(holder.icon);
        holder.name.setText(device.device.name);
        // The position is read when the tap happens, not when the row was bound, because a bound
        // position goes stale after items move. It can be NO_POSITION (-1) while a change is still
        // pending.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onDeviceItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
