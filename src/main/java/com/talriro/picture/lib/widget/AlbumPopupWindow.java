/*
 * Builds a popup whose content is a vertical RecyclerView of PictureAlbumDirectoryAdapter rows,
 * and passes the album list and the click listener straight to that adapter. The popup is
 * focusable, touchable outside and has a background set, so a touch outside closes it.
 */
package com.talriro.picture.lib.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriro.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.talriro.picture.lib.m.AlbumFolder;
import com.talriro.picture.lib.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of albums under the picker's title.
 */
public class AlbumPopupWindow extends PopupWindow {

    private final PictureAlbumDirectoryAdapter adapter;
    private View anchorView;
    private List<LocalMedia> selectedImages = new ArrayList<>();

    public AlbumPopupWindow(Activity activity) {
        super(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PictureAlbumDirectoryAdapter(activity);
        list.setAdapter(adapter);
        // The list gets an opaque white background; the window background set below is a separate
        // drawable behind it.
        list.setBackgroundColor(0xFFFFFFFF);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The title the list belongs to; it shows the chosen album's name. */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        // The root view's width is 0 before layout, so the window falls back to MATCH_PARENT in
        // that case. Call this after layout to get a pixel width.
        setWidth(anchorView.getRootView().getWidth() > 0 ? anchorView.getRootView().getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setAlbumListener(PictureAlbumDirectoryAdapter.AlbumDirectoryListener listener) {
        adapter.setAlbumListener(listener);
    }

    public void updateAlbums(List<AlbumFolder> albums) {
        // Replaces the rows the adapter shows with the given albums.
        adapter.setAlbums(albums);
    }

    /** The selection at the time the list opens, kept so that an album change can keep it. */
    public void setSelectedImages(List<LocalMedia> selectedImages) {
        this.selectedImages = selectedImages;
    }
}
