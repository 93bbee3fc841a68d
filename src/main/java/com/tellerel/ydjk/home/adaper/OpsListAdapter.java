/*
 * Binds each OpsEntity to an item_home_health_services row with a name and an icon. Image size,
 * name visibility and corner rounding are fixed at construction: sizes are given in dp and
 * converted to pixels, and -1 keeps the layout's size. A corner radius of 1 or more loads the
 * image through Glide with rounded corners. Otherwise it loads through ImageLoader2 with a
 * placeholder and error image and no disk cache.
 */
package com.tellerel.ydjk.home.adaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.home.server.entity.OpsEntity;

public class OpsListAdapter extends BaseQuickAdapter<OpsEntity, BaseViewHolder> {
    /**
     * -1 is the keep-layout sentinel for both sizes; the width also accepts -2 for match-parent.
     */
    private int imageHeight = -1;
    private int imageWidth = -1;
    private boolean showName = true;
    /**
     * Defaults to 0, which selects the ImageLoader2 path. It is passed to RoundedCorners without
     * dp conversion, so it is in pixels.
     */
    private int cornerRadius;

    public OpsListAdapter() {
        super(R.layout.item_home_health_services);
    }

    /**
     * Argument order is height then width, both in dp or a sentinel.
     */
    public OpsListAdapter(int imageHeight, int imageWidth, boolean showName, int cornerRadius) {
        super(R.layout.item_home_health_services);
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.showName = showName;
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpsEntity item) {
        ImageView view = helper.getView(R.id.m_app_home_service_icon);
        // The existing layout params object is changed in place.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With the default constructor both sizes are -1, which keeps the
        // layout size.
        if (imageHeight != -1)
            layoutParams.height = DensityUtils.dp2px(context, imageHeight);
        // -2 fills the parent width, -1 keeps the layout's width
        if (imageWidth == -2) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (imageWidth != -1)
            layoutParams.width = DensityUtils.dp2px(context, imageWidth);
        // GONE on the name removes its space, so image-only rows shrink.
        helper.setText(R.id.m_app_home_service_name, item.getOpsFunctionName());
        TextView name = helper.getView(R.id.m_app_home_service_name);
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        // Example: cornerRadius 8 loads through Glide, rounding each corner by 8 pixels.
        if (cornerRadius >= 1) {
            //圆角
            RequestOptions options =
                    new RequestOptions()
                            .transform(new RoundedCorners(cornerRadius));
            Glide.with(context).load(item.getContentImg())
                    .apply(options).into(view);
        } else {
            ImageRequestBuilder builder = ImageLoader2.getInstance().createRequest(context);
            // Placeholder and error images are the same drawable, so a failed load looks like one
            // still in progress.
            builder.setPlaceholderRes(R.drawable.m_app_splash_center);
            builder.setUrl(item.getContentImg());
            builder.setErrorRes(R.drawable.m_app_splash_center);
            //忽略图片缓存
            builder.setDiskCacheStrategy(DiskCacheStrategy.NONE);
            builder.setImageView(view);
        }


    }





}
