/*
 * Shows each OpsEntity as an image loaded from its content URL, with a spacer view after every row
 * except the last. Taps on the image are passed to an OpsListener along with the entity and its
 * position. Until the item list is assigned, the adapter reports no rows.
 */
package com.tellerel.ydjk.home.adaper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.home.OpsListener;
import com.tellerel.ydjk.home.server.entity.OpsEntity;

import java.util.List;

/**
 * 首页推荐精选adapter
 */
public class HomeFeaturedAdapter extends RecyclerView.Adapter<HomeFeaturedAdapter.ViewHolder> {
    /**
     * Null until assigned; getItemCount treats null as an empty list.
     */
    private List<OpsEntity> items;

    /**
     * Holds the image and the spacer view, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        View spaceView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.m_app_home_service_featured);
            spaceView = itemView.findViewById(R.id.m_app_home_service_featured_space);
        }
    }

    public HomeFeaturedAdapter() {
    }

    private OpsListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Guards against stale positions; getItemCount reports no items while the list is unset, so
        // binding only happens once items are set.
        if (position < 0 || position >= items.size())
            return;
        final OpsEntity entity = items.get(position);
        // Hides the spacer only for the last row so there is no trailing gap. The else branch
        // restores it because a recycled holder may have been last before.
        if (position == items.size() - 1) {
            holder.spaceView.setVisibility(View.GONE);
        } else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }

        // The image request is built from the row's own context and given the entity's URL and the
        // target view.
        ImageRequestBuilder builder = ImageLoader2.getInstance().createRequest(holder.itemView.getContext());
        builder.setUrl(entity.getContentImg());
        builder.setImageView(holder.iconView);
        // A fresh listener is set on each bind, so a recycled holder reports the entity and
        // position it was last bound to. A null listener makes taps do nothing.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onOpsChanged(entity, position);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_home_featured_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
