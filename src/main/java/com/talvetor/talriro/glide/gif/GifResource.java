package com.talvetor.talriro.glide.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A GIF taken frame by frame instead of as an animated GifDrawable: it shows the first frame and
 * knows how many frames the GIF has.
 */
public class GifResource extends BitmapDrawable {

    private final int frameCount;

    public GifResource(Resources res, Bitmap firstFrame, int frameCount) {
        super(res, firstFrame);
        // frameCount is kept for callers; the drawable itself always draws the first frame only.
        this.frameCount = frameCount;
    }

    public int getFrameCount() {
        return frameCount;
    }
}
