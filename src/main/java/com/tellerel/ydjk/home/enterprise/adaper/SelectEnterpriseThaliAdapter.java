/*
 * Lists enterprise meal packages by name and marks one of them with a different background. The
 * marked row is the one whose id equals the id given to setSelectedId. setSelectedId rebinds all
 * rows so only the matching entry keeps the marked background.
 */
package com.tellerel.ydjk.home.enterprise.adaper;

import android.view.View;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.me.entity.BussBenefitsEntity;

public class SelectEnterpriseThaliAdapter extends BaseQuickAdapter<BussBenefitsEntity, BaseViewHolder> {

    public SelectEnterpriseThaliAdapter() {
        super(R.layout.m_app_select_enterprise_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, BussBenefitsEntity entity) {
        holder.setText(R.id.m_app_select_enterprise_item_name,entity.mealName);
        View view = holder.getView(R.id.m_app_select_enterprise_item);
        // With selectedId still null, equals returns false for every row, so nothing is marked
        // before setSelectedId is called. entity.id itself must not be null.
        if (entity.id.equals(selectedId)){
            view.setBackgroundResource(R.drawable.gh_cm_6aa4ff_solid_radius6_shape_bg);
        }else {
            view.setBackgroundResource(R.drawable.m_app_select_enterprise_item_bg);
        }
    }
    /**
     * Holds the id of the marked package, compared by value with each entity's id.
     */
    private String selectedId;
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}
