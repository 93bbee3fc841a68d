/*
 * Wraps the record bridge behind a started flag. Every call except destroy first runs
 * ApiGuard.check, returns 6 while not started, and otherwise forwards to the bridge and returns
 * its code. init sets the flag, returning 8 if it is already set, and destroy detaches the handler
 * and clears the flag.
 */
package selmelix.scc;

import tb.selmelix.scc.bridge.SccSvrRecordBridge;
import tb.selmelix.scc.core.svrrecord.ISccSvrRecordEvHandlerJNI;
import tb.selmelix.scc.core.svrrecord.SccSvrRecordEvHandlerJNIImpl;
import tb.selmelix.scc.util.ApiGuard;

final class SvrRecordImpl implements SccSvrRecordKit {
    boolean started;
    private ISccSvrRecordEvHandlerJNI jniHandler;
    private SccSvrRecordBridge bridge;

    public SvrRecordImpl() {
        this.started = false;
        this.bridge = new SccSvrRecordBridge();
    }

    /**
     * A second call without destroy in between returns 8 and changes nothing.
     */
    private int init() {
        if (this.started) {
            return 8;
        }
        this.started = true;
        return 0;
    }

    /**
     * The handler is detached before the flag is cleared, because setSccSvrRecordHandler returns 6
     * without doing anything once started is false.
     */
    public final synchronized int destroy() {
        if (!this.started) {
            return 6;
        }
        setSccSvrRecordHandler(null);
        this.started = false;
        return 0;
    }

    @Override
    public final int pause() {
        ApiGuard.check();
        if (!this.started) {
            return 6;
        }
        return this.bridge.pause();
    }

    @Override
    public final int resume() {
        ApiGuard.check();
        if (!this.started) {
            return 6;
        }
        return this.bridge.resume();
    }

    @Override
    public final int setLayout(String json) {
        ApiGuard.check();
        if (!this.started) {
            return 6;
        }
        return this.bridge.setLayout(json);
    }

    @Override
    public final int setSccSvrRecordHandler(ISccSvrRecordEvHandler handler) {
        ApiGuard.check();
        if (!this.started) {
            return 6;
        }
        // Null frees the wrapper's resources and passes null to the bridge below.
        if (handler == null) {
            if (this.jniHandler != null) {
                ((SccSvrRecordEvHandlerJNIImpl) this.jniHandler).destroyRes();
            }
            this.jniHandler = null;
        } else if (this.jniHandler == null) {
            this.jniHandler = new SccSvrRecordEvHandlerJNIImpl(handler);
        }
        this.bridge.setSccSvrRecordHandler(this.jniHandler);
        return 0;
    }

    @Override
    public final int start(String roomId, int codecId) {
        ApiGuard.check();
        if (!this.started) {
            return 6;
        }
        return this.bridge.start(roomId, codecId);
    }

    @Override
    public final int stop() {
        ApiGuard.check();
        if (!this.started) {
            return 6;
        }
        return this.bridge.stop();
    }
}
