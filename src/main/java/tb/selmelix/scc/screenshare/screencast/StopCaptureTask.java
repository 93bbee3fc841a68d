/*
 * Tears down a running ScreenCapturer on its helper's handler thread in a fixed order: it stops
 * frame delivery and notifies the observer, cancels the pending fps task and drops the monitor,
 * releases the virtual display, and finally unregisters and stops the projection.
 */
package tb.selmelix.scc.screenshare.screencast;

import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;

final class StopCaptureTask implements Runnable {

    final ScreenCapturer capturer;

    StopCaptureTask(ScreenCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public final void run() {
        this.capturer.surfaceHelper.stopListening();
        this.capturer.observer.onCapturerStopped();
        FrameMonitor monitor = this.capturer.frameMonitor;
        monitor.surfaceHelper.handler.removeCallbacks(monitor.fpsTask);
        this.capturer.frameMonitor = null;
        VirtualDisplay display = this.capturer.virtualDisplay;
        if (display != null) {
            display.release();
            this.capturer.virtualDisplay = null;
        }

        MediaProjection projection = this.capturer.mediaProjection;
        if (projection != null) {
            projection.unregisterCallback(this.capturer.projectionCallback);
            this.capturer.mediaProjection.stop();
            // With the projection nulled, the next startCapture obtains a fresh one from the
            // projection manager and resultData.
            this.capturer.mediaProjection = null;
        }

    }
}
