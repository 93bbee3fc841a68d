/*
 * Wraps a native external video capturer handle. The constructor allocates it, SetExternalFormat
 * and PutVideoData forward to native code, and destroy frees it and zeroes the handle. Both
 * forwarding calls return 6 without calling native code unless ready is true and the handle is
 * non-zero.
 */
package selmelix.scc;

import tb.selmelix.scc.capture.ISccVideoExtCapturer;
import tb.selmelix.scc.dataformat.SccVideoFormat;

final class SccVideoExtCapturerImpl implements ISccVideoExtCapturer{
    /**
     * Gates both forwarding calls; it starts false and changes only through setReady.
     */
    boolean ready;
    /**
     * Native capturer handle from nativecreateVideoExternalCapturer; it becomes 0L after destroy.
     */
    long nativeHandle;

    public SccVideoExtCapturerImpl() {
        ready = false;
        nativeHandle = nativecreateVideoExternalCapturer();
    }

    private void setReady(boolean status) {

        ready = status;
    }

    private long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public final int SetExternalFormat(int width, int height, int videoFrameType) {
        // Both guards return the same code, so a caller cannot tell a not-ready capturer from a
        // destroyed one.
        if (ready == false) return 6;
        if (0L == nativeHandle) return 6;
        return nativesetExternalFormat(nativeHandle, width, height, videoFrameType);
    }


    @Override
    public final int PutVideoData(byte[] VideoData, int length, SccVideoFormat videoFormat) {
        if (ready == false) return 6;
        if (0L == nativeHandle) return 6;
        return nativeputVideoData(nativeHandle, VideoData, length, videoFormat);
    }

    public final void destroy() {

        // Zeroing the handle afterwards makes later SetExternalFormat and PutVideoData calls
        // return 6 instead of passing a freed handle to native code.
        nativedestroyVideoExternalCapturer(nativeHandle);
        nativeHandle = 0L;
    }

    public final native long nativecreateVideoExternalCapturer();

    public final native int nativedestroyVideoExternalCapturer(long videoCaptureHandle);

    public final native int nativesetExternalFormat(long videoCaptureHandle, int width, int height, int videoFrameType);

    public final native int nativeputVideoData(long videoCaptureHandle, byte[] VideoData, int length, SccVideoFormat videoFormat);
}
