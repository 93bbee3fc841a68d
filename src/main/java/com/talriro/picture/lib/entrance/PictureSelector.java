package com.talriro.picture.lib.entrance;

import android.app.Activity;

/**
 * Entrance to the picker: createBuilder takes one photo with the camera, createGalleryBuilder picks
 * from the albums. A builder runs when start() is called.
 */
public class PictureSelector {

    /**
     * The entrance keeps no state, and each create call returns a fresh builder, so builder
     * options never carry over between calls.
     */
    private static final PictureSelector INSTANCE = new PictureSelector();

    public static PictureSelector getInstance() {
        return INSTANCE;
    }

    public PictureBuilder createBuilder(Activity activity) {
        return new PictureBuilder(activity);
    }

    public GalleryBuilder createGalleryBuilder(Activity activity) {
        return new GalleryBuilder(activity);
    }
}
