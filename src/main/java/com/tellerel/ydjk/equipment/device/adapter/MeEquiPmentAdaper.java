/*
 * Binds each BoundDevice to the same item_equipment_user_list row, taking the icon and name from
 * its nested DeviceDetail instead of from the bound record's own deviceName.
 */
package com.tellerel.ydjk.equipment.device.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.equipment.server.BoundDevice;

public class MeEquiPmentAdaper extends BaseQuickAdapter<BoundDevice, BaseViewHolder> {

    public MeEquiPmentAdaper() {
        super(R.layout.item_equipment_user_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BoundDevice elderCareListBean) {
        ImageView imageView = holder.getView(R.id.equipment_item_icon_iv);
        // device is filled only by BoundDevice.parseJson, so items must be parsed before they
        // reach the adapter; the text shown is the DeviceDetail name.
        Glide.with(mContext).load(elderCareListBean.device.iconUrl).into(imageView);
        holder.setText(R.id.equipment_item_name_tv, elderCareListBean.device.name);
    }
}
