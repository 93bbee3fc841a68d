/*
 * Bridges a native screen-share and annotation event interface to Java listeners, delivering every
 * callback on the Android main thread. Each incoming callback checks whether it already runs on
 * the main looper: if so it calls its targets directly, otherwise it posts a Runnable to a Handler
 * bound to that looper. Three targets are held in fields set through setters: an
 * ISccScreenShareEvHandler, a ScreenShareListener and a StrokeListener. Any of them may be null
 * and is then skipped. Several callbacks return early when the event handler is unset. destroyRes
 * ends the lifecycle by dropping pending posts and clearing every reference.
 */
package tb.selmelix.scc.core.screenshare;

import android.os.Handler;
import android.os.Looper;

import tb.selmelix.annotation.model.SccStroke;
import selmelix.scc.ISccScreenShareEvHandler;
import tb.selmelix.scc.screenshare.ScreenShareListener;
import tb.selmelix.scc.whiteboard.StrokeListener;

// Forwards native screen share and annotation callbacks to the listeners on the main thread.
public final class SccScreenShareEvHandlerJNIImpl implements ISccScreenShareEvHandlerJNI {

    /**
     * Bound to the main looper when the object is created, so a post from any native thread runs
     * on the UI thread in queue order; destroyRes removes its pending posts and sets it to null.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives size, first-frame and annotation start/stop notices, with fewer arguments than the
     * native callbacks carry.
     */
    ScreenShareListener mScreenShareListener;
    /**
     * Main receiver of screen-share events; several callbacks return before posting anything when
     * this is null.
     */
    ISccScreenShareEvHandler mScreenShareEvHandler;
    /**
     * Receives per-page stroke changes; setAnnotationListener sets it and destroyRes clears it.
     */
    StrokeListener mAnnotationListener = null;

    /**
     * Looper.myLooper() is null on a thread that has no looper, so such a native thread gets false
     * and its events are posted instead of called directly.
     */
    private boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * The underscore helpers hold the delivery logic shared by the direct and the posted paths, so
     * both paths call the listeners the same way; they expect to run on the main thread.
     */
    void _onRemoveAllStroke(final long ch,final long pageNo){
        if (mAnnotationListener != null) {
            mAnnotationListener.onRemoveAllStroke(ch,pageNo);
        }
    }

    /**
     * uid and id together identify the stroke to drop from the given page.
     */
    void _onStrokeRemove(final long ch,final long pageNo,final int uid,final int id) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeRemove(ch,pageNo,uid,id);
        }
    }

    /**
     * Notifies the ScreenShareListener first and then the event handler, skipping whichever is
     * null.
     */
    void _onStartAnnotation(int uid, final long ch) {
        if (mScreenShareListener != null) {
            mScreenShareListener.onStartAnnotation(uid,ch);
        }
        if (mScreenShareEvHandler != null) {
            mScreenShareEvHandler.onStartAnnotation(uid,ch);
        }
    }

    /**
     * The ScreenShareListener gets only the channel, while the event handler also gets the uid.
     */
    void _onStopAnnotation(int uid, final long ch) {
        if (mScreenShareListener != null) {
            mScreenShareListener.onStopAnnotation(ch);
        }
        if (mScreenShareEvHandler != null) {
            mScreenShareEvHandler.onStopAnnotation(uid, ch);
        }
    }

    /**
     * Modify, add and append hand the same SccStroke reference straight to the matching
     * StrokeListener method.
     */
    void _onStrokeModify(long ch, long pageNo, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeModify(ch,pageNo,stroke);
        }
    }

    void _onStrokeAdd(long ch, long pageNo, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAdd(ch,pageNo,stroke);
        }
    }

    void _onStrokeAppend(long ch, long pageNo, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAppend(ch,pageNo,stroke);
        }
    }



    /**
     * Returns before posting when no event handler is set; uid and timestampStart are captured by
     * the Runnable, so they stay effectively final.
     */
    @Override
    public void onScreenShareStart(int uid, long timestampStart) {
        if (mScreenShareEvHandler == null) {
            return;
        }
        // On the main thread the handler runs before this method returns; otherwise the call is
        // queued and this method returns at once.
        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareStart(uid, timestampStart);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScreenShareEvHandler.onScreenShareStart(uid, timestampStart);
                }
            });
        }
    }

    /**
     * antId is handed on as the channel argument. Because of the early return, the
     * ScreenShareListener is not told either when no event handler is set.
     */
    @Override
    public void onStopAnnotation(final int uid, final long antId) {
        if (mScreenShareEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            _onStopAnnotation(uid, antId);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStopAnnotation(uid, antId);
                }
            });
        }
    }

    /**
     * Gated like onStopAnnotation: with no event handler set, the ScreenShareListener misses the
     * start as well.
     */
    @Override
    public void onStartAnnotation(final int uid, final long antId) {
        if (mScreenShareEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            _onStartAnnotation(uid, antId);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStartAnnotation(uid, antId);
                }
            });
        }
    }

    /**
     * Same pattern as onScreenShareStart, with only the uid carried to the main thread.
     */
    @Override
    public void onScreenShareStop(final int uid) {
        if (mScreenShareEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareStop(uid);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScreenShareEvHandler.onScreenShareStop(uid);
                }
            });
        }
    }

    /**
     * Mute and unmute mirror each other and differ only in the handler method called.
     */
    @Override
    public void onScreenShareMute(int uid) {
        if (mScreenShareEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareMute(uid);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScreenShareEvHandler.onScreenShareMute(uid);
                }
            });
        }
    }

    @Override
    public void onScreenShareUnmute(final int uid) {
        if (mScreenShareEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareUnmute(uid);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScreenShareEvHandler.onScreenShareUnmute(uid);
                }
            });
        }
    }

    /**
     * Not gated: each target is checked on its own, so the ScreenShareListener still gets the new
     * size and rotation when no event handler is set. The event handler is called before the
     * listener.
     */
    @Override
    public void onScreenSizeChanged(final int uid, final int width, final int height, final int rotation) {
        if (_isMainThread()) {
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onScreenSizeChanged(uid, width, height, rotation);
            }
            if (mScreenShareListener != null) {
                mScreenShareListener.onScreenSizeChanged(width, height, rotation);
            }
        } else {
            // The null checks run inside the Runnable, so they see the targets as they are when
            // the main thread runs it, not when the event arrived.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onScreenSizeChanged(uid, width, height, rotation);
                    }
                    if (mScreenShareListener != null) {
                        mScreenShareListener.onScreenSizeChanged(width, height, rotation);
                    }
                }
            });
        }
    }

    /**
     * Delivered like onScreenSizeChanged; the listener gets only the frame width and height,
     * without the uid.
     */
    @Override
    public void onFirstVideoFrame(final int uid, final int width, final int height) {
        if (_isMainThread()){
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onFirstVideoFrame(uid,width,height);
            }
            if (mScreenShareListener != null) {
                mScreenShareListener.onFirstVideoFrame(width,height);
            }
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onFirstVideoFrame(uid,width,height);
                    }
                    if (mScreenShareListener != null) {
                        mScreenShareListener.onFirstVideoFrame(width,height);
                    }
                }
            });
        }
    }

    /**
     * error is passed through unchanged as an opaque code.
     */
    @Override
    public void onStartScreenShareError(final int error) {
        if (mScreenShareEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onStartScreenShareError(error);
            }
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onStartScreenShareError(error);
                    }
                }
            });
        }
    }

    /**
     * docId and pageId become the ch and pageNo arguments of the StrokeListener.
     */
    @Override
    public void onRemoveAllStroke(final long docId,final long pageId) {
        if (_isMainThread()) {
            _onRemoveAllStroke(docId,pageId);
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onRemoveAllStroke(docId,pageId);
                }
            });
        }
    }

    /**
     * object is passed on as the stroke id.
     */
    @Override
    public void onStrokeRemove(final long docId,final long pageId,final int uid,final int object) {
        if (_isMainThread()) {
            _onStrokeRemove(docId,pageId,uid,object);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeRemove(docId,pageId,uid,object);
                }
            });
        }
    }

    /**
     * A background picture added to a page reaches the StrokeListener as onStrokeIdChange with the
     * file path; the uid is not forwarded.
     */
    @Override
    public void onAntBgPicAdd(final int uid, final long docId, final long pageId, final String pszFilePath) {
        if (_isMainThread()) {
            if (mAnnotationListener != null) {
                mAnnotationListener.onStrokeIdChange(docId,pageId,pszFilePath);
            }
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAnnotationListener != null) {
                        mAnnotationListener.onStrokeIdChange(docId,pageId,pszFilePath);
                    }
                }
            });
        }
    }

    /**
     * Undo and redo counts go to the event handler, not to the StrokeListener, and there is no
     * early return here.
     */
    @Override
    public void onStrokeCountChange(final long docId, final long pageId, final int canUndoCount, final int canRedoCount) {
        if (_isMainThread()) {
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onStrokeCountChange(docId,pageId,canUndoCount,canRedoCount);
            }
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onStrokeCountChange(docId,pageId,canUndoCount,canRedoCount);
                    }
                }
            });
        }
    }

    /**
     * The posted Runnable keeps the same stroke reference and reads it later on the main thread.
     */
    @Override
    public void onStrokeModify(final long docId,final long pageId,final SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeModify(docId,pageId,stroke);
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeModify(docId,pageId,stroke);
                }
            });
        }
    }

    @Override
    public void onStrokeAdd(final long docId,final long pageId,final SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeAdd(docId,pageId,stroke);
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAdd(docId,pageId,stroke);
                }
            });
        }
    }

    @Override
    public void onStrokeAppend(final long docId,final long pageId,final SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeAppend(docId,pageId,stroke);
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAppend(docId,pageId,stroke);
                }
            });
        }
    }

    /**
     * A target can be replaced at any time; callbacks that re-check inside their Runnable reach
     * whichever target is set when it runs.
     */
    public void setScreenShareListener(ScreenShareListener listener) {
        mScreenShareListener = listener;
    }

    public void setScreenShareEvHandler(ISccScreenShareEvHandler evHandler) {
        mScreenShareEvHandler = evHandler;
    }

    /**
     * Order matters: pending Runnables are removed while the handler still exists, so queued
     * events are dropped instead of being delivered after teardown.
     */
    public void destroyRes() {
        // A null token removes every queued callback and message of this handler.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mScreenShareEvHandler = null;
        mScreenShareListener = null;
        mAnnotationListener = null;
    }

    /**
     * Passing null stops stroke delivery, because each stroke path checks this field before
     * calling it.
     */
    public void setAnnotationListener(StrokeListener listener) {
        mAnnotationListener = listener;
    }
}
