/*
 * Fills a grid of article cover images from OpsEntity items. A tap on an item sends that item's
 * url to an ArticleClickListener. Images are loaded with Glide on the application context, and
 * every position gets its own view type.
 */
package com.tellerel.ydjk.home.healthvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.tellerel.ydjk.home.healthvideo.view.ArticleClickListener;
import com.tellerel.ydjk.home.server.entity.OpsEntity;

import com.tellerel.ydjk.base.config.AppConfig;

import java.util.List;

public class HealthInfoCategoryAdapter extends RecyclerView.Adapter<HealthInfoCategoryAdapter.CategoryViewHolder> {

    private ArticleClickListener listener;
    private List<OpsEntity> data;

    public HealthInfoCategoryAdapter(ArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        if (position >= data.size()) {
            return;
        }
        final OpsEntity item = data.get(position);
        // Using the application context ties the load to the app rather than to this list's
        // Activity or Fragment lifecycle.
        Glide.with(AppConfig.application)
                .load(item.getContentImg())
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The service id is always an empty string here; only the url comes from the
                    // item.
                    listener.onArticleClick("",item.getUrl());
                }
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.m_home_health_info_child_fragment_item, parent, false);
        return new CategoryViewHolder(rootView);
    }

    /**
     * Returning the position as the view type stops RecyclerView from reusing a holder from one
     * position at another. With 10 items there are 10 types, and each item keeps its own inflated
     * view.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return  data == null || data.isEmpty() ? 0 : data.size();
    }

    public void setData(List<OpsEntity> items) {
        this.data = items;
        notifyDataSetChanged();
    }

    /**
     * Only the image view is kept, since binding uses nothing else.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView  imageView;
        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.m_home_health_info_item_iv);
            TextView textView = itemView.findViewById(R.id.m_home_health_info_item_title_tv);
        }
    }
}
