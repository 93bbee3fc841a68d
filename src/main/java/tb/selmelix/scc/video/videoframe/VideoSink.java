package tb.selmelix.scc.video.videoframe;

/** Takes frames from a texture helper. */
public interface VideoSink {
    /**
     * Called on the texture helper's thread, once per available frame while a sink and a size are
     * set.
     */
    void onFrame(CapturedFrame frame);
}
