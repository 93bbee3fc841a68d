/*
 * Binds each OpsEntity to one recommend-list row by loading its content image with Glide into the
 * row's image view, using the app splash logo as a placeholder while the image loads; ownership of
 * click handling stays with QuickConsultActivity, which registers its item listener on this
 * adapter.
 */
package com.tellerel.ydjk.consult.quick;

import android.widget.ImageView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.home.server.entity.OpsEntity;

/**
 * 快速问诊推荐服务列表适配器
 */
public class RecommendServicesAdapter extends BaseQuickAdapter<OpsEntity, BaseViewHolder> {
    public RecommendServicesAdapter() {
        super(R.layout.item_quick_consult_recommend_list);
    }
    @Override
    protected void convert(BaseViewHolder viewHolder, OpsEntity item) {
        viewHolder.c(R.id.item_quick_consult_recommend_root);
        ImageView adImg = viewHolder.itemView.findViewById(R.id.item_quick_consult_recommend_iv);
        // The Glide request takes its context from the row's image view.
        Glide.with(adImg.getContext())
                .load(item.getContentImg())
                .placeholder(R.drawable.m_app_splash_logo)
                .into(adImg);
    }
}
