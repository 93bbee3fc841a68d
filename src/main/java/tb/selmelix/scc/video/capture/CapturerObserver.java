package tb.selmelix.scc.video.capture;

import tb.selmelix.scc.video.videoframe.CapturedFrame;

/** Receives a capturer's start, stop and frames. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    /**
     * Frames arrive on the texture helper's thread, as VideoCapturer describes.
     */
    void onFrameCaptured(CapturedFrame frame);
}
