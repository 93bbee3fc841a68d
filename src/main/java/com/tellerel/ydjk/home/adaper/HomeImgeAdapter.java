/*
 * Binds each OpsEntity to a row with a name and an icon. It sets the function name as text and
 * loads the content image into the icon through ImageLoader2. The protected constructor limits
 * creation to subclasses and same-package code.
 */
package com.tellerel.ydjk.home.adaper;

import android.widget.ImageView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.home.server.entity.OpsEntity;

/**
 * 首页按钮的adapter
 */
public class HomeImgeAdapter extends BaseQuickAdapter<OpsEntity, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, OpsEntity item) {
        ImageView view = helper.getView(R.id.m_app_home_service_icon);
        view.getLayoutParams();
        helper.setText(R.id.m_app_home_service_name, item.getOpsFunctionName());
        ImageRequestBuilder builder = ImageLoader2.getInstance().createRequest(context);
        builder.setUrl(item.getContentImg());
        builder.setImageView(view);

    }

    protected HomeImgeAdapter() {
        // Passes 0 to BaseQuickAdapter as its layout argument.
        super(0);
    }
}
