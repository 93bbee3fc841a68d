package com.talriro.picture.lib.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talriro.picture.lib.PictureBaseActivity;
import com.talriro.picture.lib.config.PictureSelectionConfig;
import com.talriro.picture.lib.model.LocalMedia;
import com.talriro.picture.lib.r.DensityUtils;
import com.talriro.picture.lib.r.ToastUtils;
import com.talvetor.talriro.glide.loader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid over a media store cursor: square thumbnails with a selection number in the corner, and an
 * optional camera cell first. Tapping a cell selects or unselects it (selectionMode 1 keeps one).
 */
public class PictureImageGridCusorAdapter extends RecyclerView.Adapter<PictureImageGridCusorAdapter.Holder> {

    public interface ImageSelectionListener {
        void onSelectionChanged(List<LocalMedia> selectedImages);
    }

    private final Context context;
    private final PictureSelectionConfig config;
    private Cursor cursor;
    private boolean showCameraItem;
    private List<LocalMedia> selectedImages = new ArrayList<>();
    private ImageSelectionListener listener;

    public PictureImageGridCusorAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setImageSelectionListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedList(List<LocalMedia> selectedList) {
        this.selectedImages = selectedList == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectedList);
        notifyDataSetChanged();
    }

    public List<LocalMedia> getSelectedImages() {
        return selectedImages;
    }

    public void setShowCameraItem(boolean show) {
        this.showCameraItem = show;
        notifyDataSetChanged();
    }

    public void swapCursor(Cursor newCursor) {
        if (cursor != null && cursor != newCursor) cursor.close();
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = cursor == null ? 0 : cursor.getCount();
        return showCameraItem ? count + 1 : count;
    }

    private LocalMedia mediaAt(int position) {
        cursor.moveToPosition(showCameraItem ? position - 1 : position);
        LocalMedia media = new LocalMedia(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)), 0, false,
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)));
        media.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        media.setMediaType(config.mediaType == 2 ? 2 : 1);
        return media;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / Math.max(1, config.spanCount)
                : DensityUtils.dpToPx(context, 90);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView check = new TextView(context);
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        int checkSize = DensityUtils.dpToPx(context, 22);
        cell.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
        return new Holder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        if (showCameraItem && position == 0) {
            holder.image.setImageDrawable(null);
            holder.check.setVisibility(View.GONE);
            holder.image.setContentDescription("camera");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof PictureBaseActivity) {
                        ((PictureBaseActivity) context).requestCameraPermission();
                    }
                }
            });
            return;
        }
        final LocalMedia media = mediaAt(position);
        holder.image.setContentDescription(media.getPath());
        ImageLoader2.getInstance().createRequest(context).setUrl(media.getPath()).setImageView(holder.image);
        int index = selectedImages.indexOf(media);
        holder.check.setVisibility(View.VISIBLE);
        holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
        holder.check.setBackgroundColor(index >= 0 ? 0xFF2FB37A : 0x66000000);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(media);
            }
        });
    }

    private void toggle(LocalMedia media) {
        if (selectedImages.contains(media)) {
            selectedImages.remove(media);
        } else if (config.selectionMode == 1) {
            selectedImages.clear();
            selectedImages.add(media);
        } else if (selectedImages.size() >= config.maxSelectNum) {
            ToastUtils.show(context, "你最多可以选择" + config.maxSelectNum + "张");
            return;
        } else {
            selectedImages.add(media);
        }
        notifyDataSetChanged();
        if (listener != null) listener.onSelectionChanged(selectedImages);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        Holder(View itemView, ImageView image, TextView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
