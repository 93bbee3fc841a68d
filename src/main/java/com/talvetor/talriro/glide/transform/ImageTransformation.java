/*
 * Glide transformation that centre-crops the source to the requested size and then rounds its
 * corners, taking both bitmaps from Glide's pool. equals, hashCode and the disk cache key all
 * depend only on ID, so Glide's memory and disk caches treat every instance as the same
 * transformation.
 */
package com.talvetor.talriro.glide.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Thumbnail look of picked images: centre-cropped to the view, with rounded corners.
 */
public class ImageTransformation extends BitmapTransformation {

    private static final String ID = "com.talvetor.talriro.glide.transform.ImageTransformation";
    private static final int CORNER_RADIUS_PX = 8;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Cropping comes first, so the corners are rounded on the final frame. The radius is in
        // raw pixels, not dp.
        return TransformationUtils.roundedCorners(pool, cropped, CORNER_RADIUS_PX);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
