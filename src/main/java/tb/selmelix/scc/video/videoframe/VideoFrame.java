package tb.selmelix.scc.video.videoframe;

/** Frame pixels in some layout; any of them converts to I420. */
public interface VideoFrame {
    int getWidth();

    int getHeight();

    /** Crops the centred cropWidth x cropHeight area and scales it to scaleWidth x scaleHeight. */
    VideoFrame cropAndScale(int cropWidth, int cropHeight, int scaleWidth, int scaleHeight);

    /**
     * I420Buffer returns itself here, so the result may share pixels with this frame.
     */
    I420Buffer toI420();

    void release();
}
