/*
 * Runs one 60-second timeout on the main thread and reports its expiry to a single listener.
 * setListener stores the listener and builds a new main-looper handler, and only after that do
 * startWaitTimeoutGoing and stopWaitTimeoutGoing have any effect. removeListener drops the
 * listener and every pending callback.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;
import android.os.Looper;

import com.talriro.video.base.tool.VideoLog;

/**
 * description 多人视频等待超时监听者
 */
public class WYAVWaitTimeOutWatcher {

    private Runnable mWaitRunnable = new Runnable() {

        @Override
        public void run() {
            // The listener is read when the timer fires, so a listener that was already removed
            // gets no call.
            if (null != mListener) {
                mListener.onPartTimeOut();
            }
        }
    };

    private IWYAVWaitTimeOutListener mListener;

    class WYAVSixtySecondHandler extends Handler {

        private static final int IM_TIME_WAIT_DOCTOR = 60000; //60秒
        private boolean isStartLocalJoined = false;


        public WYAVSixtySecondHandler(Looper looper) {
            super(looper);
        }

        public void startWaitTimeout() {
            // The flag stops repeated starts from stacking timers. It is not cleared when the
            // timeout fires, so after expiry a new start only takes effect once stop has run.
            if (!isStartLocalJoined) {
                VideoLog.i("videoDebugInfo", "多人视频...开始60s计时");
                isStartLocalJoined = true;
                postDelayed(mWaitRunnable, IM_TIME_WAIT_DOCTOR);
            }
        }

        public void stopWaitTimeout() {
            if (isStartLocalJoined) {
                VideoLog.i("videoDebugInfo", "多人视频...结束60s计时");
                removeCallbacks(mWaitRunnable);
                isStartLocalJoined = false;
            }
        }

    }


    private WYAVSixtySecondHandler mHandler;


    private WYAVWaitTimeOutWatcher() {
    }


    private void createWatch() {
        // Because the handler uses the main looper, the timeout callback runs on the main thread
        // whichever thread calls setListener.
        mHandler = new WYAVSixtySecondHandler(Looper.getMainLooper());
    }


    private static WYAVWaitTimeOutWatcher instance;


    public static WYAVWaitTimeOutWatcher getInstance() {
        if (instance == null) {
            synchronized (WYAVWaitTimeOutWatcher.class) {
                if (instance == null) {
                    instance = new WYAVWaitTimeOutWatcher();
                }
            }
        }
        return instance;
    }


    public void removeListener() {
        VideoLog.i("videoDebugInfo", "移除超时等待监听");
        this.mListener = null;
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setListener(IWYAVWaitTimeOutListener listener) {
        this.mListener = listener;
        createWatch();
    }

    public void startWaitTimeoutGoing() {
        if (null != mHandler) {
            mHandler.startWaitTimeout();
        }
    }

    public void stopWaitTimeoutGoing() {
        if (null != mHandler) {
            mHandler.stopWaitTimeout();
        }
    }


    public interface IWYAVWaitTimeOutListener {

        void onPartTimeOut();
    }


}
