/*
 * Shows extracted video thumbnails in a RecyclerView, one item per saved image path, each item
 * sized to thumbWidth. Items are only appended, through addThumb, and each is loaded from its file
 * with Glide on bind.
 */
package com.talriro.android.camera.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talriro.picture.lib.PictureLayoutRes;

import java.util.ArrayList;
import java.util.List;

class ThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Grows in arrival order; positions match the order in which addThumb was called.
     */
    private List<ThumbItem> thumbs = new ArrayList<>();
    private float thumbWidth;

    ThumbAdapter(Context context, float thumbWidth){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.thumbWidth = thumbWidth;
    }

    public void addThumb(ThumbItem item){
        thumbs.add(item);
        // Notifies only the new last position, so existing items are not rebound.
        notifyItemInserted(thumbs.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        ThumbItem thumbItem = thumbs.get(position);
        Glide.with(context).load(thumbItem.path).into(holder.thumbView);
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View videoItemView = inflater.inflate(PictureLayoutRes.item_video_thumbnail, parent, false);
        return new ThumbViewHolder(videoItemView, thumbWidth);
    }

    @Override
    public int getItemCount() {
        return thumbs != null ? thumbs.size() : 0;
    }
}
