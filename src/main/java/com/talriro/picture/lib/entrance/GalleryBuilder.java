/*
 * Configures a gallery pick on top of the shared options of MediaBuilder. createBuilder turns this
 * builder's fields into a picker request, and onResult passes the picked list and the
 * original-size flag to the listener. Nothing runs until start() from the base class is called.
 */
package com.talriro.picture.lib.entrance;

import android.app.Activity;

import com.talriro.picture.lib.PictureSelectorBuilder;
import com.talriro.picture.lib.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the albums: one (single mode, may be cropped) or up to maxCount (multi mode).
 */
public class GalleryBuilder extends MediaBuilder<GalleryBuilder> {

    /**
     * Passed to the picker as it is; the default is an empty list.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    private int maxCount = 9;
    private boolean enablePreview = true;
    private boolean singleMode;
    private boolean multiMode;
    private OnMediaListSelectedListener listener;

    GalleryBuilder(Activity activity) {
        super(activity);
    }

    public GalleryBuilder setSelectedList(List<LocalMedia> selectedList) { this.selectedList = selectedList; return this; }
    public GalleryBuilder setMaxCount(int maxCount) { this.maxCount = maxCount; return this; }
    /**
     * Sets the base class fields. start() applies them only when both are above zero, and
     * otherwise falls back to maxSize.
     */
    public GalleryBuilder setCropSize(int width, int height) { this.cropWidth = width; this.cropHeight = height; return this; }
    public GalleryBuilder setEnablePreview(boolean enablePreview) { this.enablePreview = enablePreview; return this; }
    public GalleryBuilder setSingleMode(boolean singleMode) { this.singleMode = singleMode; return this; }
    public GalleryBuilder setMultiMode(boolean multiMode) { this.multiMode = multiMode; return this; }

    public GalleryBuilder setOnMediaListSelectedListener(OnMediaListSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    PictureSelectorBuilder createBuilder(com.talriro.picture.lib.PictureSelector selector) {
        // Single mode overrides maxCount: it sends a maximum of 1 and selection mode 1. Otherwise
        // it sends maxCount (9 by default) and mode 2. The multi flag is sent separately either
        // way.
        return selector.ofGallery()
                .setSelectedList(selectedList)
                .setMaxSelectNum(singleMode ? 1 : maxCount)
                .setShowPreview(enablePreview)
                .setSelectionMode(singleMode ? 1 : 2)
                .setMultiSelect(multiMode);
    }

    @Override
    void onResult(List<LocalMedia> media, boolean isOriginal) {
        // Without a listener the result is dropped.
        if (listener != null) listener.onMediaListSelected(media, isOriginal);
    }
}
