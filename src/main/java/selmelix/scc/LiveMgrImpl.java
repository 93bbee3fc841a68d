/*
 * Wraps an SccLiveBridge made with this object and passes each live call to it, returning the
 * bridge's result. Every public method runs ApiGuard.check and then returns 6 while initialized is
 * false, so calls made before the flag is set, or after destroy, never reach the bridge. The app's
 * live handler is wrapped in an SccLiveEvHandlerJNIImpl that this object owns, and the old
 * wrapper's resources are freed before it is replaced or cleared. destroy clears the handler
 * before the flag, because setSccLiveHandler refuses to run once the flag is false.
 */
package selmelix.scc;

import tb.selmelix.scc.bridge.SccLiveBridge;
import tb.selmelix.scc.core.live.ISccLiveEvHandlerJNI;
import tb.selmelix.scc.core.live.SccLiveEvHandlerJNIImpl;
import tb.selmelix.scc.live.SccImage;
import tb.selmelix.scc.live.SccLiveTranscoding;
import tb.selmelix.scc.live.SccTranscodingSei;
import tb.selmelix.scc.util.ApiGuard;

/**
 * Live streaming kit (interface id 8): forwards to the native live bridge once the engine has
 * initialised it; before that every call returns 6.
 */
final class LiveMgrImpl implements SccLiveKit {
    boolean initialized;
    /**
     * Holds the wrapper now registered with the bridge, or null when no handler is set.
     */
    private ISccLiveEvHandlerJNI jniHandler;
    private final SccLiveBridge bridge = new SccLiveBridge();

    /**
     * Once torn down, a second call does nothing but return 6.
     */
    final synchronized int destroy() {
        if (!this.initialized) {
            return 6;
        }
        setSccLiveHandler(null);
        this.initialized = false;
        return 0;
    }

    @Override
    public final int start(String requestId) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.start(requestId);
    }

    @Override
    public final int stop() {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.stop();
    }

    @Override
    public final int setLiveTranscoding(SccLiveTranscoding config) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.setLiveTranscoding(config);
    }

    @Override
    public final int setLiveWatermark(SccImage img) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // The image overload calls setLiveWatermark2, and the url form below calls
        // setLiveWatermark with its index.
        return this.bridge.setLiveWatermark2(img);
    }

    @Override
    public final int setLiveWatermark(String url, int which) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.setLiveWatermark(url, which);
    }

    @Override
    public final int setLiveBackgroundImage(SccImage sccImage) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.setLiveBackgroundImage(sccImage);
    }

    @Override
    public final int setSccLiveHandler(ISccLiveEvHandler videoLiveHandler) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // Both branches free the previous wrapper before dropping it, so the bridge is then handed
        // either the new wrapper or null, never the one just freed.
        if (videoLiveHandler == null) {
            if (this.jniHandler != null) {
                ((SccLiveEvHandlerJNIImpl) this.jniHandler).destroyRes();
            }
            this.jniHandler = null;
        } else {
            if (this.jniHandler != null) {
                ((SccLiveEvHandlerJNIImpl) this.jniHandler).destroyRes();
            }
            this.jniHandler = new SccLiveEvHandlerJNIImpl(videoLiveHandler);
        }
        return this.bridge.setSccLiveHandler(this.jniHandler);
    }

    @Override
    public final int setTranscodingSei(SccTranscodingSei sfu_content) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // A null config is rejected with 3 here, before its repeatTimes, insertMode and sei fields
        // are read.
        if (sfu_content == null) {
            return 3;
        }
        return this.bridge.setTranscodingSei(sfu_content.repeatTimes, sfu_content.insertMode, sfu_content.sei);
    }

    @Override
    public final int setLayoutInfo(String mvs) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.setLayoutInfo(mvs);
    }

    @Override
    public final int setLayoutType(int layoutType) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.setLayoutType(layoutType);
    }
}
