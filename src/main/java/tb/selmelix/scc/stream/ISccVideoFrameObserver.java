package tb.selmelix.scc.stream;

import tb.selmelix.scc.dataformat.SccVideoFormat;

/**
 * Raw video frame tap: the engine hands each captured and each rendered frame (YUV) to the
 * observer set with {@code SelmeLix.setVideoFrameObserver}. Returning true tells the engine the
 * frame was changed in place.
 */
public abstract class ISccVideoFrameObserver {

    /**
     * The default leaves the frame untouched. Return true only after editing yuvBuffer in place,
     * within dataLength bytes.
     */
    public boolean onCaptureVideoFrame(String uid, byte[] yuvBuffer, int dataLength, SccVideoFormat videoFormat) {
        return false;
    }

    /**
     * Same contract for rendered frames; renderType is passed through as the engine gives it.
     */
    public boolean onRenderVideoFrame(int renderType, String uid, byte[] yuvBuffer, int dataLength, SccVideoFormat videoFormat) {
        return false;
    }

    /** Called when the observer is removed from the engine; frees what it keeps. */
    public void clear() {
    }
}
