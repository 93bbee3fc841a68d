/*
 * Does the same binding as the banner adapter but for the health-services row layout: each
 * MyFragmentButtonEntity gives its row a name text and an icon URL passed to ImageLoader2.
 */
package com.tellerel.ydjk.me;

import android.widget.ImageView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.home.server.entity.MyFragmentButtonEntity;

public class HomeMeHealthServicesAdapter extends BaseQuickAdapter<MyFragmentButtonEntity, BaseViewHolder> {

    public HomeMeHealthServicesAdapter() {
        // convert reads the icon and name views by the same ids that HomeMeBannerAdapter uses, so
        // this layout must contain both of those views.
        super(R.layout.item_home_me_health_services);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFragmentButtonEntity item) {
        ImageView icon = helper.getView(R.id.m_app_home_service_icon);
        helper.setText(R.id.m_app_home_service_name, item.opsName);
        ImageRequestBuilder builder = ImageLoader2.getInstance().createRequest(context);
        builder.setUrl((item).imgUrl);
        builder.setImageView(icon);
    }
}
