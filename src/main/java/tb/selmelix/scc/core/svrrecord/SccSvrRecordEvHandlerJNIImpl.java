/*
 * Relays server recording events to an ISccSvrRecordEvHandler on the Android main thread. Each
 * callback returns early when the handler reference is null, calls it directly when already on the
 * main looper, and otherwise posts a Runnable to a Handler bound to the main looper. destroyRes
 * drops queued posts and both references, after which every callback takes the early return.
 */
package tb.selmelix.scc.core.svrrecord;

import android.os.Handler;
import android.os.Looper;

import selmelix.scc.ISccSvrRecordEvHandler;

public final class SccSvrRecordEvHandlerJNIImpl implements ISccSvrRecordEvHandlerJNI {

    /**
     * Bound to the main looper, so Runnables posted here from any thread run on the main thread in
     * posting order.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    ISccSvrRecordEvHandler mMtgSvrRecordEvHandler;

    public SccSvrRecordEvHandlerJNIImpl(ISccSvrRecordEvHandler mtgSvrRecordEvHandler) {
        this.mMtgSvrRecordEvHandler = mtgSvrRecordEvHandler;
    }

    /**
     * Compares looper identity; true only when the current thread is the one running the main
     * looper.
     */
    private final boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public final void destroyRes() {
        // Pending Runnables are removed before the handler field is nulled; a queued Runnable that
        // ran afterwards would dereference the null field.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mMtgSvrRecordEvHandler = null;
    }

    @Override
    public final void onSvrRecordPause() {
        // Null after destroyRes, or if null was passed to the constructor; the event is then
        // dropped.
        if (null == mMtgSvrRecordEvHandler) {
            return;
        }
        if (_isMainThread()) {
            mMtgSvrRecordEvHandler.onSvrRecordPause();
        } else {
            // The Runnable reads the field when it runs on the main thread, not when it is posted.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMtgSvrRecordEvHandler.onSvrRecordPause();
                }
            });
        }

    }

    @Override
    public final void onSvrRecordResume() {
        if (null == mMtgSvrRecordEvHandler) {
            return;
        }
        if (_isMainThread()) {
            mMtgSvrRecordEvHandler.onSvrRecordResume();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMtgSvrRecordEvHandler.onSvrRecordResume();
                }
            });
        }
    }

    @Override
    public final void onSvrRecordStart() {
        if (null == mMtgSvrRecordEvHandler) {
            return;
        }
        if (_isMainThread()) {
            mMtgSvrRecordEvHandler.onSvrRecordStart();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMtgSvrRecordEvHandler.onSvrRecordStart();
                }
            });
        }
    }

    @Override
    public final void onSvrRecordStop() {
        if (null == mMtgSvrRecordEvHandler) {
            return;
        }
        if (_isMainThread()) {
            mMtgSvrRecordEvHandler.onSvrRecordStop();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMtgSvrRecordEvHandler.onSvrRecordStop();
                }
            });
        }
    }
}
