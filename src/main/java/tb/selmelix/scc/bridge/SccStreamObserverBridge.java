/*
 * Declares static native setters that hand ByteBuffers to native code for audio playback, audio
 * recording, pre-mix audio and video capture.
 */
package tb.selmelix.scc.bridge;

import java.nio.ByteBuffer;

/**
 * The class is final and every member is static, so callers use it without an instance. The two
 * release methods below are the only teardown calls declared.
 */
public final class SccStreamObserverBridge {
    //for Observer
    public static final native int setAudioPlayByteBuffer(ByteBuffer captureByteBuffer);
    public static final native int setAudioRecordByteBuffer(ByteBuffer playbackByteBuffer);
    public static final native int setBeforeAudioMixByteBuffer(ByteBuffer beforeAudioMixByteBuffer);

    // videoCapture Buffer
    public final static native int setVideoCaptureByteBuffer(ByteBuffer captureByteBuffer);

    public static native void releaseVideoRes();
    public static native void releaseAudioRes();

}
