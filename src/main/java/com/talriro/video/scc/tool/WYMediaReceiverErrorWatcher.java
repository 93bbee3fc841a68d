/*
 * Calls onMediaDataReceiverError when media data stays bad for 10 seconds. startMediaDataError
 * arms one delayed check and stopMediaDataError cancels it; after firing, the check clears its
 * flag so a later start can arm it again. The handler exists only between
 * setIWYMediaDataErrorListener and destoryWatch, and outside that window start and stop do
 * nothing.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;

import com.talriro.video.base.tool.VideoLog;

/**
 * description 音视频接收异常回调类
 */
public class WYMediaReceiverErrorWatcher {
    private static final String TAG = "WYMediaReceiverErrorWatcher";

    private Runnable mCheckMediaRunnable = new Runnable() {

        @Override
        public void run() {
            if (null != mListener) {
                mListener.onMediaDataReceiverError();
            }
            // Clearing the flag after firing lets the next startMediaDataError post a new
            // 10-second check. Without it, every later start would be ignored.
            if (null != mHandler) {
                mHandler.resetCheck();
            }
        }
    };


    private IWYMediaDataErrorListener mListener;


    class WYIMMediaDataErrorHandler extends Handler {

        private static final int IM_TIME_BAD_NET = 10000; //10秒
        private boolean isStartCheck = false;

        public void resetCheck() {
            this.isStartCheck = false;
        }

        public void startMediaDataError() {
            // Starts that arrive while a check is already pending are ignored, so the 10 seconds
            // count from the first start, not the latest.
            if (!isStartCheck) {
                VideoLog.i("videoDebugInfo", "对方网络差，开始计时");
                isStartCheck = true;
                postDelayed(mCheckMediaRunnable, IM_TIME_BAD_NET);
            }
        }

        public void stopMediaDataError() {
            if (isStartCheck) {
                VideoLog.i("videoDebugInfo", "对方网络恢复，结束计时");
                removeCallbacks(mCheckMediaRunnable);
                isStartCheck = false;
            }
        }

    }


    private WYIMMediaDataErrorHandler mHandler;

    private WYMediaReceiverErrorWatcher() {
    }


    private void createWatch() {
        // A Handler built with no arguments binds to the calling thread's Looper. So the listener
        // must be set on a thread that has a Looper, and the callback runs on that thread.
        mHandler = new WYIMMediaDataErrorHandler();
    }


    private static WYMediaReceiverErrorWatcher instance;


    public static WYMediaReceiverErrorWatcher getInstance() {
        if (instance == null) {
            synchronized (WYMediaReceiverErrorWatcher.class) {
                if (instance == null) {
                    instance = new WYMediaReceiverErrorWatcher();
                }
            }
        }
        return instance;
    }


    public void destoryWatch() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setIWYMediaDataErrorListener(IWYMediaDataErrorListener listener) {
        this.mListener = listener;
        createWatch();
    }

    public void startMediaDataError(int streamType) {
        if (null != mHandler) {
            mHandler.startMediaDataError();
        }
    }

    public void stopMediaDataError(int streamType) {
        if (null != mHandler) {
            mHandler.stopMediaDataError();
        }
    }


    public interface IWYMediaDataErrorListener {

        void onMediaDataReceiverError();
    }


}
