package tb.selmelix.scc.screenshare;

/**
 * Receives screen share events: size and format changes, captured frame counts and annotation
 * start.
 */
public interface ScreenShareListener {

    public abstract void onResolutionChanged(int width, int height);

    public abstract void onFormatChanged(int bitrate, int frameRate, int codecType);

    public abstract void onFrameCaptured(long numFrames);

    public abstract void onStartAnnotation(int errorCode, long annotationSessionId);

}
