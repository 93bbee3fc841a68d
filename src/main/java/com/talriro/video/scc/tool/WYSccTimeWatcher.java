/*
 * Counts seconds on the main thread and reports each elapsed second to one listener, up to 910
 * reports. setListener creates a main-looper handler and resets count to 1. start posts a
 * one-second tick that reports count, increments it, and reposts itself while count is at most
 * 910. stop cancels the pending tick without resetting count, so a later start resumes from there.
 * After removeListener, start does nothing until setListener is called again.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;
import android.os.Looper;

import com.talriro.video.base.tool.VideoLog;

/**
 每秒计时，回调已经过的秒数
 */
public class WYSccTimeWatcher {

    public final static String BROADCAST_ACTION_SECONDS = "broadcast_action_seconds";

    /**
     * Next value to report; the first tick, one second after start, reports 1.
     */
    private int count = 1;

    private static final String TAG = "WYSccTimeWatcher";
    private IWY30SecondsListener mListener;
    private WYIMThirdSecondHandler mHandler;

    private Runnable mWaitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onSecondsPassed(count);
            }
            count ++;
            // After the tick that reports 910, count becomes 911, so no further tick is posted and
            // 910 is the last value delivered.
            if (count <= 910) {
                start();
            }
        }
    };

    private static WYSccTimeWatcher instance;

    private WYSccTimeWatcher() {

    }

    private void createWatch(){
        count = 1;
        mHandler = new WYIMThirdSecondHandler(Looper.getMainLooper());
    }

    public static WYSccTimeWatcher getInstance() {
        if (instance == null) {
            synchronized (WYSccTimeWatcher.class) {
                if (instance == null) {
                    instance = new WYSccTimeWatcher();
                }
            }
        }
        return instance;
    }

    public void removeListener(){
        mListener = null;
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setListener(IWY30SecondsListener listener) {
        mListener = listener;
        createWatch();
    }

    public void start(){
        if (mHandler != null){
            mHandler.startWaitTimeout();
        }
    }

    public void stop(){

        if (mHandler != null){
            mHandler.stopWaitTimeout();
        }
    }

    public interface IWY30SecondsListener {
        void onSecondsPassed(int count);
    }

    /**
     * 每秒触发一次计时
     */
    class WYIMThirdSecondHandler extends Handler {

        private static final int IM_TIME = 1000;

        public WYIMThirdSecondHandler(Looper looper) {
            super(looper);
        }

        public void startWaitTimeout(){
            // Once the limit has passed, start posts nothing until setListener resets count to 1.
            if (count <= 910){
                VideoLog.i("videoDebugInfo", "自己加会成功...开始30s计时");
                postDelayed(mWaitRunnable, IM_TIME);
            }

        }

        public void stopWaitTimeout(){
            removeCallbacks(mWaitRunnable);
        }
    }

}
