/*
 * Forwards local preview render events from a video container to the engine's JNI event handler
 * held by SelmeLix, dropping the uid, which the local events do not take. Each call reads the
 * handler field once into a local and discards the event when that field is null.
 */
package selmelix.scc;

import tb.selmelix.scc.core.ISelmeLixEvHandlerJNI;
import tb.selmelix.scc.core.render.SccVideoContainer;

/**
 * Local preview renders: first frame and size changes become the engine's onFirstVideoFrame and
 * onVideoSizeChanged events.
 */
final class RendererEventForwarder implements SccVideoContainer.SccRendererEvents {
    final SelmeLix owner;

    RendererEventForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void onFirstFrameRendered(int uid, String playId, int frameWidth, int frameHeight, int degree) {
        ISelmeLixEvHandlerJNI handler = owner.mSelmeLixJNIEvHandlerImplJNI;
        if (handler != null) {
            handler.onFirstVideoFrame(playId, frameWidth, frameHeight, degree);
        }
    }

    @Override
    public final void onFrameResolutionChanged(int uid, String playId, int frameWidth, int frameHeight, int degree) {
        ISelmeLixEvHandlerJNI handler = owner.mSelmeLixJNIEvHandlerImplJNI;
        if (handler != null) {
            handler.onVideoSizeChanged(playId, frameWidth, frameHeight, degree);
        }
    }
}
