/*
 * Background thread that reads evenly spaced frames from a video file, saves each as a JPEG in a
 * cache directory and posts its path to a Handler as a message with what 100. run opens a
 * MediaMetadataRetriever, walks thumbCount time points from startMs to endMs through saveFrameAt,
 * saveBitmap and sendThumb, and releases the retriever at the end.
 */
package com.talriro.android.camera.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import media.kit.android.core.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbExtractThread extends Thread {

    private String videoPath;
    private String thumbDir;
    private long startMs;
    private long endMs;
    private int thumbCount;
    /**
     * Checked before each frame; once true the loop stops and no further messages are sent.
     */
    private boolean cancelled;
    private Handler handler;

    public ThumbExtractThread(String videoPath, String thumbDir, long startMs, long endMs,
                       int thumbCount, Handler handler){
        this.videoPath = videoPath;
        this.thumbDir = thumbDir;
        this.startMs = startMs;
        this.endMs = endMs;
        this.thumbCount = thumbCount;
        this.handler = handler;
    }

    private String saveFrameAt(MediaMetadataRetriever retriever, long ms, String cacheDir){
        // getFrameAtTime takes microseconds, hence ms times 1000; the sync option returns the key
        // frame closest to that time. A null frame yields a null path, which is still sent.
        Bitmap bitmap = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (bitmap != null){
            // Prefixing the current time keeps file names from different runs apart.
            String path = saveBitmap(bitmap, cacheDir, System.currentTimeMillis() + "_" + ms + ".jpeg");
            BitmapUtils.recycle(bitmap);
            return path;
        }
        return null;
    }

    private String saveBitmap(Bitmap bm, String destDir, String fileName) {

        if (bm == null) return "";

        File dir = new File(destDir);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so the parent must already exist.
            dir.mkdir();
        }
        File myCaptureFile = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myCaptureFile.getAbsolutePath();
    }

    private void sendThumb(String thumbPath, long ms) {
        ThumbItem item = new ThumbItem();
        item.path = thumbPath;
        // 100 is the code that VideoCropActivity's handler checks before adding the item.
        Message message = handler.obtainMessage(100);
        message.obj = item;
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        super.run();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);

            // Integer division over thumbCount - 1 gaps puts the first frame at startMs. Example:
            // 0 to 20000 ms with 20 thumbs gives 1052 ms steps.
            long perTimeSpace = (endMs - startMs) / (thumbCount - 1);
            int index = 0;
            while (index < thumbCount){
                if (cancelled){
                    break;
                }
                long ms = startMs + perTimeSpace * index;
                //最后一个缩略图：间隔大于1秒时往前缩800毫秒取帧
                if (index == thumbCount - 1){
                    // With 1052 ms steps and endMs 20000 the last frame is read at 19200; with 10
                    // thumbs over 5000 ms the steps are 555 ms, so it is read at 5000.
                    if (perTimeSpace > 1000){
                        sendThumb(saveFrameAt(retriever, endMs - 800, thumbDir), endMs - 800);
                    }else {
                        sendThumb(saveFrameAt(retriever, endMs, thumbDir), endMs);
                    }
                }else {
                    sendThumb(saveFrameAt(retriever, ms, thumbDir), ms);
                }
                index++;
            }
            Log.d("hcx_ExtractThumbThread", "-------ok-stop-stop-->>>>>>>>>");
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Released after the loop ends, breaks on cancel, or fails.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
