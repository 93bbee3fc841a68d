/*
 * Bitmap helpers used before sharing. One shrinks a bitmap to fit a bounding box while keeping its
 * aspect ratio. The other encodes it into bytes, lowering JPEG quality until a size target is met.
 */
package com.tellerel.ydjk.base.share;

import android.graphics.Bitmap;

import com.talriro.android.utils.WYLogUtils;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    private final static String TAG = "b";

    public static Bitmap scaleBitmap(Bitmap bitmap, int targetHeigth, int targetWidth) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // For a portrait bitmap (width < height), the width is checked against targetHeigth and
        // the height against targetWidth; landscape and square bitmaps use the opposite pairing.
        int max = width < height ? targetHeigth : targetWidth;
        int min = width < height ? targetWidth : targetHeigth;

        if (width <= max && height <= min) {
            return bitmap;
        }

        float wDivide = width / (float)max;
        float hDivide = height / (float)min;

        int scaleWidth = max;
        int scaleHeight = min;

        // The side that overshoots more sets the scale. Example with targets 160 and 160: a
        // 400x200 bitmap gives wDivide 2.5 and hDivide 1.25, so the result is 160x80.
        if (wDivide > hDivide) {
            scaleHeight = (int)(height / wDivide);
        } else {
            scaleWidth = (int)(width / hDivide);
        }

        Bitmap newBitmap = bitmap;
        try {
            newBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);

            // When no new bitmap was made, the source is the result and must not be recycled.
            // Otherwise the source is recycled and the caller must not use it again. On failure
            // the source is returned unchanged.
            if (newBitmap == bitmap) {
                return newBitmap;
            }
            bitmap.recycle();
        } catch (Exception ex) {
            WYLogUtils.WYLogException(TAG, ex.getMessage(), ex);
        } catch (OutOfMemoryError ex) {
            WYLogUtils.WYLogException(TAG, ex.getMessage(), ex);
        }

        return newBitmap;
    }

    public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, int minsize, int step) {
        if (bitmap == null) {
            return null;
        }

        if (step <= 0 || step >= 100) {
            step = 5;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (minsize > 0) {
            int options = 100;

            // Example with minsize 32 and step 5: the bitmap is encoded at quality 100, 95, 90 and
            // so on until the output is under 32768 bytes. Encoding also stops after the pass at
            // quality 5, whose output may still be over the target.
            do {
                baos.reset();
                // JPEG honours quality, so each pass with a lower quality gives a smaller output.
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

                options -= step;
            } while (baos.size() / 1024 >= minsize && options > 0);
            return baos;
        }
        // A minsize of 0 or less encodes the bitmap once as lossless PNG, with no size limit.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos;
    }
}
