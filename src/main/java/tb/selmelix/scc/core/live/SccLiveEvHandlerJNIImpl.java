/*
 * Relays live-streaming events to an ISccLiveEvHandler on the main thread: each callback calls the
 * handler directly when already on the main looper, otherwise posts a Runnable to a main-looper
 * Handler. After destroyRes nulls both fields, new events are ignored and queued Runnables find no
 * handler.
 */
package tb.selmelix.scc.core.live;

import android.os.Handler;
import android.os.Looper;

import selmelix.scc.ISccLiveEvHandler;

public final class SccLiveEvHandlerJNIImpl implements ISccLiveEvHandlerJNI {

    /**
     * Volatile so the nulls written by destroyRes on one thread are seen by callback threads and
     * posted Runnables.
     */
    volatile Handler mMainHandler = new Handler(Looper.getMainLooper());
    volatile ISccLiveEvHandler mSccLiveEvHandler = null;

    public SccLiveEvHandlerJNIImpl(ISccLiveEvHandler pSccLiveEvHandler) {
        mSccLiveEvHandler = pSccLiveEvHandler;
    }

    /**
     * True only when the calling thread's looper is the main looper; a thread with no looper gets
     * null and so false.
     */
    private final boolean _isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    /**
     * Drops pending posts before clearing the handler, so no queued Runnable reaches it after this
     * point. Events arriving after this call return early on the null check.
     */
    public final void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mSccLiveEvHandler = null;
    }

    @Override
    public final void onLiveLayoutInfo(final String jsonLayout) {
        // Local copy so a concurrent destroyRes between the null check and post() cannot null the
        // Handler under this call.
        final Handler mainHandler = mMainHandler;
        if (null == mSccLiveEvHandler || null == mainHandler) return;
        // 回调始终投递到主线程
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveLayoutInfo(jsonLayout);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-read at run time, so a Runnable that runs after destroyRes drops the
                    // event.
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if (null != h) h.onLiveLayoutInfo(jsonLayout);
                }
            });
        }
    }

    @Override
    public final void onLiveLayoutType(final int type) {
        // Same direct-or-post dispatch as onLiveLayoutInfo.
        final Handler mainHandler = mMainHandler;
        if (null == mSccLiveEvHandler || null == mainHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveLayoutType(type);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if (null != h) h.onLiveLayoutType(type);
                }
            });
        }
    }

    @Override
    public final void onLiveProfile(final String jsonProfile) {
        final Handler mainHandler = mMainHandler;
        if (null == mSccLiveEvHandler || null == mainHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveProfile(jsonProfile);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if (null != h) h.onLiveProfile(jsonProfile);
                }
            });
        }
    }

    @Override
    public final void onLiveStateChanged(final int state, final int errorCode) {
        // Posts run in FIFO order and each captures its own state and errorCode, so quick
        // successive changes arrive in order with their own values.
        final Handler mainHandler = mMainHandler;
        if (null == mSccLiveEvHandler || null == mainHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveStateChanged(state, errorCode);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if (null != h) h.onLiveStateChanged(state, errorCode);
                }
            });
        }
    }

    @Override
    public final void onLiveWatermark(final String url, final int errorCode) {
        final Handler mainHandler = mMainHandler;
        if (null == mSccLiveEvHandler || null == mainHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveWatermark(url, errorCode);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if (null != h) h.onLiveWatermark(url, errorCode);
                }
            });
        }
    }
}
