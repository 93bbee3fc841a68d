/*
 * Reads a whole local file on RxJava's io scheduler and Base64-encodes it on one line. The text,
 * together with an image type taken from the file extension, reaches the callback on the Android
 * main thread. Every call to execute reads the file again; nothing is kept between calls.
 */
package com.tellerel.ydjk.web.image;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 后台读取本地图片并转成 base64, 结果回到主线程
 */
public class Base64ImageTask {

    public interface Base64Callback {
        void onSuccess(String base64, String imageType);

        void onException(Exception e);
    }

    private final String path;
    private final Base64Callback callback;

    public Base64ImageTask(Context context, String path, Base64Callback callback) {
        this.path = path;
        this.callback = callback;
    }

    public void execute() {
        Single.fromCallable(() -> {
            File file = new File(path.startsWith("file://") ? path.substring(7) : path);
            // A missing file has length 0, but opening it then throws, so the failure still
            // reaches onException.
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                // read may return fewer bytes than asked, so the loop goes on until the buffer is
                // full or the stream ends early.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            }
            // NO_WRAP keeps the text on one line, as a data URI needs.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<String, Throwable>() {
                    @Override
                    public void accept(String base64, Throwable error) {
                        if (error != null) {
                            // Throwables that are not Exceptions are wrapped, so the callback only
                            // ever sees an Exception.
                            callback.onException(error instanceof Exception ? (Exception) error : new Exception(error));
                        } else {
                            callback.onSuccess(base64, imageType(path));
                        }
                    }
                });
    }

    /**
     * data:image/<type>;base64 的类型: 取扩展名, jpg 记作 jpeg
     */
    private static String imageType(String path) {
        // The last dot decides the type: photo.PNG gives png, a.jpg gives jpeg, and a path with no
        // dot falls back to jpeg.
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "jpeg" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return "jpg".equals(ext) ? "jpeg" : ext;
    }
}
