/*
 * Receives whiteboard events through ISccWBEvHandlerJNI and delivers them on the Android main
 * thread to up to three receivers: an ISccWBEvHandler, a StrokeListener and a WhiteboardListener.
 * Each event runs inline when already on the main looper and is otherwise posted to a main-looper
 * Handler. Stroke events reach only the StrokeListener, through underscore helpers that skip it
 * when unset; error and count events reach only the ISccWBEvHandler; whiteboard add and remove
 * reach the WhiteboardListener first, then the ISccWBEvHandler. Receivers are assigned through the
 * setters and released by destroyRes.
 */
package tb.selmelix.scc.core.wb;

import android.os.Handler;
import android.os.Looper;

import tb.selmelix.annotation.model.SccStroke;
import tb.selmelix.scc.whiteboard.ISccWBEvHandler;
import tb.selmelix.scc.whiteboard.StrokeListener;
import tb.selmelix.scc.whiteboard.WhiteboardListener;

public final class SccWBEvHandlerJNIImpl implements ISccWBEvHandlerJNI{

    /**
     * Bound to the main looper so callbacks arriving on other threads are replayed on the main
     * thread in posting order.
     */
    Handler mMainHandler  = new Handler(Looper.getMainLooper());
    ISccWBEvHandler mWBEvHandler;
    /**
     * Optional; every use goes through a helper that checks it for null at delivery time.
     */
    private StrokeListener mAnnotationListener;
    WhiteboardListener mWhiteBoardEvHandlerListener;

    private final boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * The listener check happens when the helper runs, so for posted events a listener set or
     * cleared before the Runnable runs is the one honoured.
     */
    final void _onRemoveAllStroke(long docId,long pageId) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onRemoveAllStroke(docId, pageId);
        }
    }

    final void _onStrokeAdd(long docId, long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAdd(docId, pageId, stroke);
        }
    }


    final void _onStrokeAppend(long docId, long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAppend(docId, pageId, stroke);
        }
    }

    final void _onStrokeModify(long docId, long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeModify(docId, pageId, stroke);
        }
    }

    final void _onStrokeRemove(long docId, long pageId, int uid, int strokeId) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeRemove(docId, pageId, uid, strokeId);
        }
    }

    /**
     * Queued Runnables are removed first, so events posted before this call are not delivered
     * afterwards.
     */
    public final void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mWBEvHandler = null;
        mAnnotationListener = null;
        mWhiteBoardEvHandlerListener = null;
    }

    @Override
    public final void onAntError(long docId, long pageId, int errorCode) {
        // Delivered to mWBEvHandler only; the StrokeListener and WhiteboardListener are not told
        // of errors.
        if (_isMainThread()) {
            mWBEvHandler.onAntError(docId, pageId, errorCode);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWBEvHandler.onAntError(docId, pageId, errorCode);
                }
            });
        }
    }

    /**
     * Answered synchronously on the calling thread, since a boolean result cannot be posted; with
     * no handler set the answer is true, so deletion is allowed by default.
     */
    public final boolean onCanStrokeDelete(int uid, int strokeId) {
        if (null == mWBEvHandler) {
            return true;
        }

        return mWBEvHandler.onCanStrokeDelete(uid, strokeId);
    }

    @Override
    public final void onRemoveAllStroke(long docId, long pageId) {
        if (_isMainThread()) {
            _onRemoveAllStroke(docId, pageId);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onRemoveAllStroke(docId, pageId);
                }
            });
        }
    }

    @Override
    public final void onStrokeAdd(long docId, long pageId,final SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeAdd(docId, pageId, stroke);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAdd(docId, pageId, stroke);
                }
            });
        }
    }

    @Override
    public final void onStrokeAppend(long docId, long pageId,final SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeAppend(docId, pageId, stroke);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAppend(docId, pageId, stroke);
                }
            });
        }
    }

    @Override
    public final void onStrokeCountChange(long docId, long pageId, int canUndoCount, int canRedoCount) {
        if (_isMainThread()) {
            mWBEvHandler.onStrokeCountChange(docId, pageId, canUndoCount, canRedoCount);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWBEvHandler.onStrokeCountChange(docId, pageId, canUndoCount, canRedoCount);
                }
            });
        }
    }

    @Override
    public final void onStrokeModify(long docId, long pageId,final SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeModify(docId, pageId, stroke);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeModify(docId, pageId, stroke);
                }
            });
        }
    }

    @Override
    public final void onStrokeRemove(long docId, long pageId, int uid, int object) {
        if (_isMainThread()) {
            _onStrokeRemove(docId, pageId, uid, object);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeRemove(docId, pageId, uid, object);
                }
            });
        }
    }

    @Override
    public final void onWhiteboardAdd(final int uid, final long wbId, final int width, final int height, final String name, final boolean shared, final boolean transparent, final String bkgndColor, final String userData) {
        // Without an ISccWBEvHandler the whole event is dropped, so the WhiteboardListener is not
        // notified either, even when one is set.
        if (null == mWBEvHandler) {
            return;
        }

        if (_isMainThread()) {
            // The WhiteboardListener receives only uid, id, size and transparency; name, shared
            // flag, background colour and user data go only to mWBEvHandler.
            if (null != mWhiteBoardEvHandlerListener) {
                mWhiteBoardEvHandlerListener.onWhiteboardChange(uid, wbId, width, height, transparent);
            }
            mWBEvHandler.onWhiteboardAdd(uid,wbId, width, height, name, shared, transparent, bkgndColor, userData);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is re-read and null-checked when the Runnable runs, so one set
                    // or cleared after posting is respected.
                    if (null != mWhiteBoardEvHandlerListener) {
                        mWhiteBoardEvHandlerListener.onWhiteboardChange(uid, wbId, width, height, transparent);
                    }
                    mWBEvHandler.onWhiteboardAdd(uid,wbId, width, height, name, shared, transparent, bkgndColor, userData);
                }
            });
        }
    }

    @Override
    public final void onWhiteboardRemove(final long wbId) {
        // Same gating and order as onWhiteboardAdd: no handler means no delivery to either
        // receiver, otherwise the WhiteboardListener is told before mWBEvHandler.
        if (null == mWBEvHandler) {
            return;
        }

        if (_isMainThread()) {
            if (null != mWhiteBoardEvHandlerListener) {
                mWhiteBoardEvHandlerListener.onWhiteboardRemove(wbId);
            }
            mWBEvHandler.onWhiteboardRemove(wbId);
        }
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mWhiteBoardEvHandlerListener) {
                        mWhiteBoardEvHandlerListener.onWhiteboardRemove(wbId);
                    }
                    mWBEvHandler.onWhiteboardRemove(wbId);
                }
            });
        }
    }

    /**
     * Plain field assignment; already posted Runnables read the field when they run, so they
     * deliver to the listener current at that moment.
     */
    public final void setAnnotationListener(StrokeListener l) {
        mAnnotationListener = l;
    }

    /**
     * Also decides whether whiteboard add and remove events are delivered at all, since both
     * return early while this is null.
     */
    public final void setWBEvHandler(ISccWBEvHandler eventHandler) {
        mWBEvHandler = eventHandler;
    }

    public final void setWhiteBoardListener(WhiteboardListener whiteboardListener) {
        mWhiteBoardEvHandlerListener = whiteboardListener;
    }
}
