package tb.selmelix.scc.screenshare.screencast;

import tb.selmelix.scc.surface.SurfaceTextureHelper;
import tb.selmelix.scc.video.capture.CapturerObserver;

/**
 * Counts captured frames; every 2 s the fps task logs the rate and notes a freeze.
 */
final class FrameMonitor {
    final SurfaceTextureHelper surfaceHelper;
    final CapturerObserver listener;
    final FpsMonitorTask fpsTask;
    int frameCount;
    int freezeCount;

    FrameMonitor(SurfaceTextureHelper surfaceHelper, CapturerObserver listener) {
        this.surfaceHelper = surfaceHelper;
        this.listener = listener;
        this.fpsTask = new FpsMonitorTask(this);
        // The first fps check runs 2000 ms after construction, on the helper's thread. All fields
        // are set before this object escapes to the task.
        surfaceHelper.handler.postDelayed(fpsTask, 2000L);
    }
}
