/*
 * Declares native screen-share controls. After an event handler is set, the caller creates a
 * render from a Surface and starts or stops sharing. It can also subscribe to another user's
 * share, attach video and annotation canvases, and adjust their scale and translation. A second
 * group creates an external capturer, pushes frames into it and reports capturer start and stop.
 */
package tb.selmelix.scc.bridge;

import android.view.Surface;

import java.nio.ByteBuffer;

import tb.selmelix.scc.core.screenshare.ISccScreenShareEvHandlerJNI;
import tb.selmelix.scc.dataformat.SccVideoFormat;

public class SccScreenShareBridge {
    public native int setSccScreenShareHandler(ISccScreenShareEvHandlerJNI shareHandler);
    /**
     * The render exists on the native side and comes back as a long rather than a Java object. The
     * canvas, scale and translate methods also take long handles.
     */
    public native long createRender(Surface surface);
    public native int destroyRender(long sccLiveHandlerJNI);
    public native int startScreenShare(int status, int rate);
    public native int stopScreenShare();
    public native int subscribeScreenShare(int userId, int status);
    public native int unsubscribeScreenShare(int userId);
    public native int addOrUpdateCanvas(long videoCanvasHandle, int status, int rate, String location);
    public native int addAnnotationCanvas(long rendered, long render);
    public native int setScaleF(long videoCanvasHandle, float v, float v1);
    public native int setTranslateF(long videoCanvasHandle, float v, float v1);

    /**
     * The device here is given as a long named for media-projection result data, not as a Java
     * object.
     */
    public native int setDevice(long mediaProjectionPermissonsResultData);

    public native int removeAnnotationCanvas(long videoCanvasHandle);
    public native int removeCanvas(long videoCanvasHandle);



    //external capturer
    public native long createVideoExternalCapturer();
    /**
     * Capturer handles are plain longs, so using one after it has been destroyed cannot be caught
     * on the Java side.
     */
    public native int destroyVideoExternalCapturer(long sccVideoCapturerObserverberJNI);
    /**
     * The frame is passed as a byte array with a separate length, together with an SccVideoFormat
     * that describes its layout.
     */
    public native int nativePutVideoData(long sccVideoCapturerObserverberJNI, byte[] data, int length, SccVideoFormat sccVideoCaptureFormat);

    /**
     * This path takes a ByteBuffer with width, height, rotation and timestamp, whereas
     * nativePutVideoData takes a byte array plus a format object.
     */
    public native void nativeOnFrameCaptured(long nativeCapturerObserver, final ByteBuffer buffer, final int width,
                                            final int height, final int rotation, final long timestamp);

    public native void nativeOnCapturerStarted(boolean success);

    public native void nativeOnCapturerStopped();

    /**
     * The source is given as a long handle, together with the width, height and fps values.
     */
    public native void nativeSetExternalFormat(
            long nativeAndroidVideoTrackSource, int width, int height, int fps);
}
