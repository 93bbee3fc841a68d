/*
 * Shows one image per row. Each entity's content image URL is loaded into the row's icon through
 * an image request built with the Context passed to the constructor.
 */
package com.tellerel.ydjk.home.enterprise.adaper;

import android.content.Context;
import android.widget.ImageView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.home.server.entity.OpsEntity;

public class ExpertEquityAdapter extends BaseQuickAdapter<OpsEntity, BaseViewHolder> {

    private Context context;

    public ExpertEquityAdapter(Context context) {
        super(R.layout.item_expert_equity);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder holder, OpsEntity entity) {
        ImageView imageView = holder.getView(R.id.m_app_icon);
        // The request is built from the stored constructor Context, not the base adapter's
        // mContext.
        ImageRequestBuilder requestBuilder = ImageLoader2.getInstance().createRequest(context);
        requestBuilder.setUrl(entity.getContentImg());
        requestBuilder.setImageView(imageView);
    }
}
