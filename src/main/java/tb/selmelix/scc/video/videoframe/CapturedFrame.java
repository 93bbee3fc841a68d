package tb.selmelix.scc.video.videoframe;

/** One captured frame: its pixels, rotation in degrees and capture time in nanoseconds. */
public final class CapturedFrame {
    public final VideoFrame buffer;
    public final int rotation;
    public final long timestamp;

    /**
     * buffer is kept by reference, not copied, so later changes to its pixels show through.
     */
    public CapturedFrame(VideoFrame buffer, int rotation, long timestamp) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }
}
