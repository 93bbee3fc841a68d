/*
 * Relays media statistics reports to a wrapped ISelmeLixMediaStatsObserver on the Android main
 * thread. Every callback first returns early when no observer was supplied. It then calls the
 * observer's method of the same name directly when already on the main looper, or posts a Runnable
 * to a main-looper Handler that makes that call later. destroyRes discards any still-queued
 * deliveries and releases the Handler.
 */
package tb.selmelix.scc.core;

import android.os.Handler;
import android.os.Looper;

import selmelix.scc.ISelmeLixMediaStatsObserver;
import tb.selmelix.scc.mediastats.SelmeLixAudioRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixAudioSendStats;
import tb.selmelix.scc.mediastats.SelmeLixOtherDataRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixOtherDataSendStats;
import tb.selmelix.scc.mediastats.SelmeLixSystemStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoRecvBweStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendBweStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendStats;

/**
 * Engine media statistics Event
 * 引擎媒体数据统计事件通知
 */
public class SelmeLixMediaStatsObserverJNImpl implements ISelmeLixMediaStatsObserverJNI {

    /**
     * Target for every forwarded report. It is assigned only by the constructor, so a null passed
     * there turns all thirteen callbacks into no-ops.
     */
    ISelmeLixMediaStatsObserver mSelmeLixMediaStatsObserver = null;

    public SelmeLixMediaStatsObserverJNImpl(ISelmeLixMediaStatsObserver observer) {
        this.mSelmeLixMediaStatsObserver = observer;
    }

    /**
     * Created when the instance is constructed, on whatever thread that is, but always bound to
     * the main looper. Posted Runnables therefore run on the main thread in the order they were
     * posted.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * A thread with no Looper gets null from myLooper(), which never equals the main looper, so
     * such threads take the posting path.
     */
    private boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending Runnable and message for
     * this Handler, so statistics that were posted but have not yet run are dropped rather than
     * delivered.
     */
    public void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
    }

    /**
     * This is the pattern every callback below follows. On the main thread the observer runs
     * synchronously inside this call; from any other thread the report is queued. A main-thread
     * call is therefore delivered ahead of reports from other threads that are still waiting in
     * the queue.
     */
    @Override
    public void onAudioRecvStats(final SelmeLixAudioRecvStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onAudioRecvStats(stats);
        } else {
            // The anonymous Runnable captures the final stats parameter, so the observer later
            // receives the very instance passed here, not a copy. It reads the observer field when
            // it runs.
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onAudioRecvStats(stats);
                }
            });
        }
    }

    /**
     * Same dispatch as onAudioRecvStats, ending in the observer's onAudioSendStats.
     */
    @Override
    public void onAudioSendStats(final SelmeLixAudioSendStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onAudioSendStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onAudioSendStats(stats);
                }
            });
        }
    }

    /**
     * Same dispatch; received other-data statistics go to onOtherDataRecvStats.
     */
    @Override
    public void onOtherDataRecvStats(final SelmeLixOtherDataRecvStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onOtherDataRecvStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onOtherDataRecvStats(stats);
                }
            });
        }
    }

    /**
     * Same dispatch; sent other-data statistics go to onOtherDataSendStats.
     */
    @Override
    public void onOtherDataSendStats(final SelmeLixOtherDataSendStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onOtherDataSendStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onOtherDataSendStats(stats);
                }
            });
        }
    }

    /**
     * Uses the same stats type as onVideoRecvBweStats, so only the callback name tells
     * screen-share bandwidth apart from camera video bandwidth.
     */
    @Override
    public void onScreenShareRecvBweStats(final SelmeLixVideoRecvBweStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onScreenShareRecvBweStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onScreenShareRecvBweStats(stats);
                }
            });
        }
    }

    /**
     * Shares SelmeLixVideoRecvStats with onVideoRecvStats; screen-share receive quality is
     * distinguished only by the observer method it reaches.
     */
    @Override
    public void onScreenShareRecvStats(final SelmeLixVideoRecvStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onScreenShareRecvStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onScreenShareRecvStats(stats);
                }
            });
        }
    }

    /**
     * Shares SelmeLixVideoSendBweStats with onVideoSendBweStats and follows the same main-thread
     * dispatch.
     */
    @Override
    public void onScreenShareSendBweStats(final SelmeLixVideoSendBweStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onScreenShareSendBweStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onScreenShareSendBweStats(stats);
                }
            });
        }
    }

    /**
     * Shares SelmeLixVideoSendStats with onVideoSendStats; the report ends in
     * onScreenShareSendStats.
     */
    @Override
    public void onScreenShareSendStats(final SelmeLixVideoSendStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onScreenShareSendStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onScreenShareSendStats(stats);
                }
            });
        }
    }

    /**
     * System statistics follow the same main-thread dispatch to onSystemStats.
     */
    @Override
    public void onSystemStats(final SelmeLixSystemStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onSystemStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onSystemStats(stats);
                }
            });
        }
    }

    /**
     * Camera video receive bandwidth goes to onVideoRecvBweStats via the same two paths.
     */
    @Override
    public void onVideoRecvBweStats(final SelmeLixVideoRecvBweStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onVideoRecvBweStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onVideoRecvBweStats(stats);
                }
            });
        }
    }

    /**
     * Camera video receive quality goes to onVideoRecvStats via the same two paths.
     */
    @Override
    public void onVideoRecvStats(final SelmeLixVideoRecvStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onVideoRecvStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onVideoRecvStats(stats);
                }
            });
        }
    }

    /**
     * Camera video send bandwidth goes to onVideoSendBweStats via the same two paths.
     */
    @Override
    public void onVideoSendBweStats(final SelmeLixVideoSendBweStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onVideoSendBweStats(stats);
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onVideoSendBweStats(stats);
                }
            });
        }
    }

    /**
     * Camera video send quality goes to onVideoSendStats via the same two paths.
     */
    @Override
    public void onVideoSendStats(final SelmeLixVideoSendStats stats) {

        //CallBack
        if (mSelmeLixMediaStatsObserver == null) return;
        if (_isMainThread()) {
            mSelmeLixMediaStatsObserver.onVideoSendStats(stats);
        } else {
            // post returns at once, so the reporting thread does not wait for the observer's work
            // on the main thread.
            mMainHandler.post(new Runnable() {
                public void run() {
                    mSelmeLixMediaStatsObserver.onVideoSendStats(stats);
                }
            });
        }
    }
}
