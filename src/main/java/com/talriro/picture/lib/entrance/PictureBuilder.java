package com.talriro.picture.lib.entrance;

import android.app.Activity;

import com.talriro.picture.lib.PictureSelectorBuilder;
import com.talriro.picture.lib.model.LocalMedia;

import java.util.List;

/**
 * Takes one photo with the camera (cropped when crop is on) and hands it to the listener.
 */
public class PictureBuilder extends MediaBuilder<PictureBuilder> {

    private OnMediaSelectListener listener;

    PictureBuilder(Activity activity) {
        super(activity);
    }

    public PictureBuilder setOnMediaSelectListener(OnMediaSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    PictureSelectorBuilder createBuilder(com.talriro.picture.lib.PictureSelector selector) {
        // Crop, aspect and size options are added by MediaBuilder.start() after this.
        return selector.ofCamera();
    }

    @Override
    void onResult(List<LocalMedia> media, boolean isOriginal) {
        // media holds at least one item, since MediaResultFragment reports only non-empty results.
        // Only the first item is passed on.
        if (listener != null) listener.onMediaSelected(media.get(0));
    }
}
