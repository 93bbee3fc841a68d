/*
 * Shows a horizontal row of video cover images built from OpsEntity items and reports taps back to
 * a VideoClickListener. setData swaps in the whole list and triggers a full rebind.
 * onBindViewHolder then sets up an image request for each item's content image and wires a tap
 * that passes the item's url and position to the listener.
 */
package com.tellerel.ydjk.home.healthvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.home.healthvideo.view.VideoClickListener;
import com.tellerel.ydjk.home.server.entity.OpsEntity;
import com.tellerel.ydjk.view.RoundCornerTransform;

import java.util.List;

public class ExpertVideoAdapter extends RecyclerView.Adapter<ExpertVideoAdapter.ExpertVideoViewHolder> {


    /**
     * Receives image taps; if it is null, taps are ignored.
     */
    private VideoClickListener listener;
    /**
     * The list passed to setData is held as given, not copied. It stays null until setData runs,
     * and getItemCount reports zero meanwhile, so no bind happens before then.
     */
    private List<OpsEntity> data;

    public ExpertVideoAdapter(VideoClickListener listener){
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull ExpertVideoAdapter.ExpertVideoViewHolder holder, int position) {
        // Positions past the end of the current list are skipped.
        if (position >= data.size()) {
            return;
        }
        final OpsEntity entity = data.get(position);
        ImageRequestBuilder builder = ImageLoader2.getInstance().createRequest(holder.itemView.getContext());
        builder.setPlaceholderRes(R.drawable.m_app_splash_center);
        builder.setUrl(entity.getContentImg());
        // The corner radius comes from the 8dp dimension resource, converted to pixels for the
        // screen density.
        builder.setTransformation(new RoundCornerTransform(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.app_padding_8dp)));
        builder.setErrorRes(R.drawable.m_app_splash_center);
        // With NONE, Glide writes none of these images to its disk cache.
        builder.setDiskCacheStrategy(DiskCacheStrategy.NONE);
        builder.setImageView(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one this holder was bound at, sent with the item's url.
                    listener.onItemClick(entity.getUrl(), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ExpertVideoAdapter.ExpertVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_home_expert_video_item, parent, false);
        return new ExpertVideoViewHolder(rootView);
    }

    public void setData(List<OpsEntity> opsList) {
        this.data = opsList;
        // Every visible item is rebound, since no finer change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    static  class ExpertVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView  imageView;
        public ExpertVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.m_home_expert_video_iv);
        }
    }
}
