/*
 * Binds MyFragmentButtonEntity items to rows of a banner layout. Each row shows the item's name as
 * text and an icon whose URL is handed to the shared ImageLoader2 request builder.
 */
package com.tellerel.ydjk.me;

import android.widget.ImageView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.home.server.entity.MyFragmentButtonEntity;

public class HomeMeBannerAdapter extends BaseQuickAdapter<MyFragmentButtonEntity, BaseViewHolder> {

    public HomeMeBannerAdapter() {
        super(R.layout.item_home_me_nammer_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFragmentButtonEntity item) {
        ImageView icon = helper.getView(R.id.m_app_home_service_icon);

        helper.setText(R.id.m_app_home_service_name, item.opsName);
        // A new request is created for every bound row using the adapter's context, so a recycled
        // row is given a fresh URL and target view each time.
        ImageRequestBuilder builder = ImageLoader2.getInstance().createRequest(context);
        builder.setUrl(item.imgUrl);
        builder.setImageView(icon);
    }
}
