/*
 * Fetches an image over HTTP and turns it into small thumbnail bytes for sharing. The stream is
 * decoded, shrunk to fit 160x160, then JPEG-compressed toward 32 KB through BitmapUtils. Failures
 * are logged and return null.
 */
package com.tellerel.ydjk.base.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载工具类
 */
public class ImageDownloader {

    private final static String TAG = "c";

    public static BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha, which halves the decode memory compared
        // with ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 1;
        return opts;
    }

    @SuppressLint("NewApi")
    public static byte[] downloadThumbnail(Context context, String iconUrl) throws IOException {
        if (WYStringUtils.isNull(iconUrl)) return null;

        InputStream is = null;

        try {
            URL url = new URL(iconUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setInstanceFollowRedirects(true);

            is = connection.getInputStream();

            // If the stream cannot be decoded, bitmap is null, and the next line throws. The
            // Exception handler below turns that into a null result.
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, createDecodeOptions());

            // 压缩尺寸
            if (bitmap.getHeight() > 160 || bitmap.getWidth() > 160) {
                Bitmap nrb = BitmapUtils.scaleBitmap(bitmap, 160, 160);
                bitmap = nrb;
            }

            // 压缩内容
            ByteArrayOutputStream baos = BitmapUtils.compressBitmap(bitmap, 32, 5);
            // Recycles the final bitmap. When scaling made a new bitmap, scaleBitmap has already
            // recycled the downloaded original.
            bitmap.recycle();

            byte[] buffer = baos.toByteArray();

            return buffer;
        } catch (OutOfMemoryError ex) {
            WYLogUtils.WYLogException(TAG, ex.getMessage(), ex);
        } catch (Exception ex) {
            WYLogUtils.WYLogException(TAG, ex.getMessage(), ex);
        } finally {
            // Only close can throw IOException out of this method; connection and decode errors
            // are caught above.
            if (is != null) {
                is.close();
            }
        }
        return null;
    }
}
