/*
 * Renders each DeviceCategory as a menu row showing its name, with one row highlighted.
 * selectedPosition is the only state: convert compares it with each holder's position to pick
 * colours, and setSelectedPosition changes it and rebinds every row so the old highlight goes
 * away.
 */
package com.tellerel.ydjk.equipment.device.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.equipment.server.DeviceCategory;

public class DeviceManageMenuAdapter extends BaseQuickAdapter<DeviceCategory, BaseViewHolder> {

    /**
     * Starts at 0, so the first category is highlighted until setSelectedPosition is called; a
     * value matching no row leaves no row highlighted.
     */
    private int selectedPosition = 0;

    public DeviceManageMenuAdapter() {
        super(R.layout.item_device_manage_menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceCategory s) {
        TextView textView = holder.getView(R.id.m_item_device_menu_name);
        textView.setText(s.name);

        // Both branches set a colour, not only the selected one, because a recycled view keeps the
        // colours from its previous row until convert sets them again.
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(selectedPosition == holder.getPosition()?com.tellerel.ydjk.huawei.R.color.m_base_color_FFFFFF:R.color.m_app_color_F4F5F7));
        textView.setTextColor(mContext.getResources().getColor(selectedPosition == holder.getPosition()?R.color.m_app_color_2F80FF:R.color.m_app_color_2B313D));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        // A full refresh is used because two rows change, the old selection and the new one, and
        // the old index is not kept.
        notifyDataSetChanged();
    }
}
