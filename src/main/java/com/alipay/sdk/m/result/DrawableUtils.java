/*
 * Turns a Base64 image string into a Drawable sized for the current screen. The text is decoded to
 * bytes and read as a bitmap, with the source density taken from the caller's dpi and the target
 * density from the device. The bitmap is then wrapped with the context's resources. Any failure
 * yields null, and the byte stream is closed in every case.
 */
package com.alipay.sdk.m.result;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import external.lib.common.base.codec.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;

public class DrawableUtils {

    /**
     * base64 转 Drawable
     *
     * @param base64Data base64 图片描述
     */
    public static Drawable loadDrawable(String base64Data, Context context) {
        // Treats the image as drawn for 480 dpi, so on a 240 dpi screen it is shown at half its
        // pixel width and height.
        return decodeDrawable(base64Data, context, 480);
    }

    /**
     * 解码 Drawable
     *
     * @param base64Data base64 图片描述
     * @param dpi        编码使用的dpi
     */
    public static Drawable decodeDrawable(String base64Data, Context context, int dpi) {
        Drawable ret = null;
        InputStream is = null;
        try {
            byte[] bytes = Base64Codec.decode(base64Data);
            is = new ByteArrayInputStream(bytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A dpi of zero or less falls back to 240. With both densities set, BitmapFactory
            // scales by target over source; for example, 240 on a 480 dpi device doubles the width
            // and height.
            options.inDensity = dpi <= 0 ? 240 : dpi;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            Resources resources = context.getResources();
            ret = new BitmapDrawable(resources, bitmap);
        } catch (Throwable e) {
        } finally {
            closeQuietly(is);
        }
        // Stays null when the Base64 decode, the bitmap decode or the resource lookup threw,
        // because every Throwable is swallowed above.
        return ret;
    }

    /**
     * Ignores a null argument and any error thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
        }
    }

}
