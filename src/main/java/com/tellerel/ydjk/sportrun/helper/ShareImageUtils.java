/*
 * Builds shareable images of a run screen. composeSnapshot paints a given map snapshot, then each
 * listed view's drawing cache, onto a new bitmap the size of the root view, placing each at its
 * left/top offset. composeRoundedSnapshot can then clip the corners through roundCorners.
 * scaleBitmap shrinks a bitmap by encoding it to PNG and decoding it again with a sample size.
 */
package com.tellerel.ydjk.sportrun.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ShareImageUtils {

    public static Bitmap roundCorners(Bitmap bitmap, float roundSize) {

        // ARGB_4444 keeps an alpha channel for transparent corners, at 4 bits per colour channel.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundSize, roundSize, paint);

        // The rounded rectangle drawn first acts as a mask. SRC_IN keeps source pixels only where
        // the mask has alpha, so the area outside the corners stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;

    }

    /**
     * 图片缩放
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int size) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder subsamples by this factor, e.g. 2 gives half the width and half the height.
        options.inSampleSize = size;
        InputStream input = new ByteArrayInputStream(output.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        return bitmap;
    }

    /**
     * 拼接资源位图
     */
    public static Bitmap composeSnapshot(Bitmap bitmap, ViewGroup rootView, MapView mapView, View[] viewsToCombine) {
        Bitmap combinedBitmap;
        combinedBitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);

        // 先得到 MapView 的快照
        Paint paint = null;
        // getLeft and getTop are relative to the view's parent, so positions line up only when the
        // map view and the listed views sit directly inside rootView.
        canvas.drawBitmap(bitmap, mapView.getLeft(), mapView.getTop(), paint);

        // 根据需要合并的视图更新快照
        for (View view : viewsToCombine) {
            // The drawing cache is enabled right before it is read, so each view's cache is
            // available to paint.
            view.setDrawingCacheEnabled(true);
            canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop(), paint);
        }

        return combinedBitmap;
    }

    /**
     * 拼接资源位图，roundSize 大于0时切圆角
     */
    public static Bitmap composeRoundedSnapshot(Bitmap bitmap, ViewGroup rootView, MapView mapView, View[] viewsToCombine, int roundSize) {
        Bitmap bmp = composeSnapshot(bitmap, rootView, mapView, viewsToCombine);
        // The corners are rounded only when roundSize is positive; otherwise the composed bitmap
        // is returned as is.
        return roundSize > 0 ? roundCorners(bmp, roundSize) : bmp;
    }
}
