package com.talriro.picture.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talriro.picture.lib.m.AlbumFolder;
import com.talriro.picture.lib.r.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List of albums, "name (count)"; a tap hands the album to the listener.
 */
public class PictureAlbumDirectoryAdapter extends RecyclerView.Adapter<PictureAlbumDirectoryAdapter.Holder> {

    public interface AlbumDirectoryListener {
        void onAlbumChanged(String bucketDisplayName, String bucketId, int size);
    }

    private final Context context;
    private final List<AlbumFolder> albums = new ArrayList<>();
    private AlbumDirectoryListener listener;

    public PictureAlbumDirectoryAdapter(Context context) {
        this.context = context;
    }

    public void setAlbumListener(AlbumDirectoryListener listener) {
        this.listener = listener;
    }

    public void setAlbums(List<AlbumFolder> list) {
        albums.clear();
        if (list != null) albums.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = DensityUtils.dpToPx(context, 14);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final AlbumFolder album = albums.get(position);
        ((TextView) holder.itemView).setText(album.name + " (" + album.count + ")");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAlbumChanged(album.name, album.bucketId, album.count);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
