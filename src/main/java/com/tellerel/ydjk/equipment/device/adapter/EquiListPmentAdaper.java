/*
 * Binds each DeviceDetail to an item_equipment_user_list row, loading iconUrl into the icon view
 * with Glide and writing name into the text view; MeEquiPmentAdaper reuses the same layout for
 * bound devices.
 */
package com.tellerel.ydjk.equipment.device.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.equipment.server.DeviceDetail;

public class EquiListPmentAdaper extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {

    public EquiListPmentAdaper() {
        super(R.layout.item_equipment_user_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceDetail elderCareListBean) {
        ImageView imageView = holder.getView(R.id.equipment_item_icon_iv);
        // Glide loads the image asynchronously, so the icon can appear after the row is already
        // shown.
        Glide.with(mContext).load(elderCareListBean.iconUrl).into(imageView);
        holder.setText(R.id.equipment_item_name_tv, elderCareListBean.name);
    }
}
