package tb.selmelix.scc.video.capture;

import android.content.Context;

import tb.selmelix.scc.surface.SurfaceTextureHelper;

/** A frame source: initialised with the texture helper whose thread it delivers frames on. */
public interface VideoCapturer {
    /**
     * Must be called before startCapture. Frames then go to capturerObserver on
     * surfaceTextureHelper's thread.
     */
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height);

    void dispose();

    boolean isScreencast();
}
