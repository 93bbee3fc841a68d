/*
 * create starts a HandlerThread with the caller's name and builds the helper on its looper. The
 * SurfaceTexture reports each available frame on that thread, where deliverFrame allocates an I420
 * buffer of the current texture size and passes it, with the set rotation and a nanoTime stamp, to
 * the sink. No frame reaches anyone until setTextureSize has set a size and startListening has
 * attached a sink. dispose detaches the sink, releases the texture and quits the thread after its
 * queued work.
 */
package tb.selmelix.scc.surface;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import tb.rtc.EglBase;
import tb.selmelix.scc.video.videoframe.CapturedFrame;
import tb.selmelix.scc.video.videoframe.I420Buffer;
import tb.selmelix.scc.video.videoframe.VideoSink;
import tb.selmelix.scc.video.yuv.YuvFrameConverter;

/**
 * Owns the SurfaceTexture a capturer draws into and the thread its frames are delivered on; each
 * frame available on the texture goes to the listening sink as I420 of the texture size.
 */
public final class SurfaceTextureHelper {
    public final Handler handler;
    public final SurfaceTexture surfaceTexture;
    private final YuvFrameConverter converter;
    private VideoSink listener;
    private int textureWidth;
    private int textureHeight;
    private int frameRotation;

    private SurfaceTextureHelper(Handler handler, YuvFrameConverter converter) {
        this.handler = handler;
        this.converter = converter;
        this.surfaceTexture = new SurfaceTexture(0);
        this.surfaceTexture.setOnFrameAvailableListener(st -> deliverFrame(), handler);
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext, boolean alignTimestamps, YuvFrameConverter converter) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new SurfaceTextureHelper(new Handler(thread.getLooper()), converter);
    }

    public void setTextureSize(int width, int height) {
        this.textureWidth = width;
        this.textureHeight = height;
        this.surfaceTexture.setDefaultBufferSize(width, height);
    }

    public void setFrameRotation(int rotation) {
        this.frameRotation = rotation;
    }

    public void startListening(VideoSink sink) {
        this.listener = sink;
    }

    public void stopListening() {
        this.listener = null;
    }

    public void dispose() {
        stopListening();
        surfaceTexture.release();
        handler.getLooper().quitSafely();
    }

    private void deliverFrame() {
        VideoSink sink = listener;
        // A zero width or height means setTextureSize has not run, so the frame is dropped rather
        // than given an empty buffer. The listener is read once into a local, so the value that is
        // checked is the one that is used.
        if (sink == null || textureWidth == 0 || textureHeight == 0) {
            return;
        }
        I420Buffer buffer = I420Buffer.allocate(textureWidth, textureHeight);
        sink.onFrame(new CapturedFrame(buffer, frameRotation, System.nanoTime()));
    }

    public YuvFrameConverter getConverter() {
        return converter;
    }
}
