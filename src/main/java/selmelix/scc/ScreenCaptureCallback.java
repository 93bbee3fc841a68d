/*
 * Reacts to the screen projection being stopped only by logging an error; it keeps the engine
 * given at construction.
 */
package selmelix.scc;

import android.media.projection.MediaProjection;

import tb.selmelix.scc.cpu.SccLogger;

final class ScreenCaptureCallback extends MediaProjection.Callback {
    final ScreenShareKitImpl engine;

    ScreenCaptureCallback(ScreenShareKitImpl selmeLixImpl) {
        this.engine = selmeLixImpl;
    }

    @Override
    public final void onStop() {
        SccLogger.error("User revoked permission to capture the screen.");
    }
}
