/*
 * Callback contract for screen sharing: size of the first video frame, screen size and rotation
 * changes, and annotation start and stop with their session ids.
 */
package tb.selmelix.scc.screenshare;

public interface ScreenShareListener {

    public abstract void onFirstVideoFrame(int width, int height);

    public abstract void onScreenSizeChanged(int width, int height, int rotation);

    public abstract void onStopAnnotation(long annotationSessionId);

    public abstract void onStartAnnotation(int errorCode, long annotationSessionId);

}
