/*
 * Periodic frame-rate and freeze check over a FrameMonitor whose frameCount is incremented by
 * ScreenCapturer.onFrame. Each run reads the count, resets it and reposts itself on the monitor's
 * handler.
 */
package tb.selmelix.scc.screenshare.screencast;

import tb.selmelix.scc.cpu.SccLogger;

final class FpsMonitorTask implements Runnable {
    final FrameMonitor monitor;

    FpsMonitorTask(FrameMonitor frameMonitor) {
        this.monitor = frameMonitor;
    }

    // Runs every 2 seconds: logs the frame rate and reports a freeze after two empty intervals.
    @Override
    public final void run() {
        // Frames counted in the 2000 ms window are scaled to frames per second, so 60 frames gives
        // 60 * 1000 / 2000 = 30.
        SccLogger.info("screenshare capture fps=" + Math.round(this.monitor.frameCount * 1000.0F / 2000.0F));
        FrameMonitor current = this.monitor;
        if (current.frameCount == 0) {
            // freezeCount * 2000 >= 4000 first holds on the second empty run in a row (2 * 2000 =
            // 4000), and any run with frames resets the counter in the else branch.
            if (++current.freezeCount * 2000 >= 4000 && current.listener != null) {
                SccLogger.info("screenshare freezed");
            }
        } else {
            current.freezeCount = 0;
        }

        current = this.monitor;
        current.frameCount = 0;
        current.surfaceHelper.handler.postDelayed(this, 2000L);
    }
}
