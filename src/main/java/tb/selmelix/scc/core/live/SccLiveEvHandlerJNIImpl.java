package tb.selmelix.scc.core.live;

import android.os.Handler;
import android.os.Looper;

import selmelix.scc.ISccLiveEvHandler;

/**
 * Forwards each live event to an ISccLiveEvHandler, always on the main thread. It calls the
 * handler directly when already on it and posts otherwise.
 */
public final class SccLiveEvHandlerJNIImpl implements ISccLiveEvHandlerJNI {

    Handler mMainHandler = new Handler(Looper.getMainLooper());
    ISccLiveEvHandler mSccLiveEvHandler = null;

    public SccLiveEvHandlerJNIImpl(ISccLiveEvHandler pSccLiveEvHandler) {
        mSccLiveEvHandler = pSccLiveEvHandler;
    }

    private final boolean _isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    /**
     * Drops pending posts before clearing the handler, so no queued Runnable runs after this
     * point. Events arriving after this call return early on the null check.
     */
    public final void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mSccLiveEvHandler = null;
    }

    @Override
    public final void onLiveLayoutInfo(final String jsonLayout) {
        if (null == mSccLiveEvHandler) return;
        // 回调始终投递到主线程
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveLayoutInfo(jsonLayout);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This reads the field when the Runnable runs, not when the event was posted.
                    mSccLiveEvHandler.onLiveLayoutInfo(jsonLayout);
                }
            });
        }
    }

    @Override
    public final void onLiveLayoutType(final int type) {
        if (null == mSccLiveEvHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveLayoutType(type);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSccLiveEvHandler.onLiveLayoutType(type);
                }
            });
        }
    }

    @Override
    public final void onLiveProfile(final String jsonProfile) {
        if (null == mSccLiveEvHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveProfile(jsonProfile);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSccLiveEvHandler.onLiveProfile(jsonProfile);
                }
            });
        }
    }

    @Override
    public final void onLiveStateChanged(final int state, final int errorCode) {
        if (null == mSccLiveEvHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveStateChanged(state, errorCode);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSccLiveEvHandler.onLiveStateChanged(state, errorCode);
                }
            });
        }
    }

    @Override
    public final void onLiveWatermark(final String url, final int errorCode) {
        if (null == mSccLiveEvHandler) return;
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveWatermark(url, errorCode);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSccLiveEvHandler.onLiveWatermark(url, errorCode);
                }
            });
        }
    }
}
