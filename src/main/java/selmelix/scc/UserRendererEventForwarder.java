/*
 * Forwards render events of published or subscribed streams to the engine's JNI event handler held
 * by SelmeLix. Unlike the local-preview forwarder, it passes the uid on with the play id, frame
 * size and rotation degree. Each call reads the handler field once into a local and drops the
 * event when that field is null, for example before the engine has set it.
 */
package selmelix.scc;

import tb.selmelix.scc.core.ISelmeLixEvHandlerJNI;
import tb.selmelix.scc.core.render.SccVideoContainer;

/**
 * Published/subscribed stream renders: first frame and size changes become the engine's
 * onUserFirstVideoFrame and onUserVideoSizeChanged events.
 */
final class UserRendererEventForwarder implements SccVideoContainer.SccRendererEvents {
    final SelmeLix owner;

    UserRendererEventForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void onFirstFrameRendered(int uid, String playId, int frameWidth, int frameHeight, int degree) {
        ISelmeLixEvHandlerJNI handler = owner.mSelmeLixJNIEvHandlerImplJNI;
        if (handler != null) {
            handler.onUserFirstVideoFrame(uid, playId, frameWidth, frameHeight, degree);
        }
    }

    @Override
    public final void onFrameResolutionChanged(int uid, String playId, int frameWidth, int frameHeight, int degree) {
        ISelmeLixEvHandlerJNI handler = owner.mSelmeLixJNIEvHandlerImplJNI;
        if (handler != null) {
            handler.onUserVideoSizeChanged(uid, playId, frameWidth, frameHeight, degree);
        }
    }
}
