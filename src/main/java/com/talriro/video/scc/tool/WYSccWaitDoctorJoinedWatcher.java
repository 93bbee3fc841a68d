/*
 * Fires a single timeout if a doctor has not joined within 40 seconds. setListener builds a
 * handler on the main looper. startWaitTimeoutGoing posts the 40 s runnable once, guarded by a
 * flag. stopWaitTimeoutGoing cancels it and clears the flag. removeListener drops the listener and
 * the handler, pending timeout included. Calls made before setListener, or after removeListener,
 * do nothing.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;
import android.os.Looper;

import com.talriro.video.base.tool.VideoLog;

/**
 等待医生加入超时
 */
public class WYSccWaitDoctorJoinedWatcher {

    public interface IWYWaitDoctorListener {
        void onDoctorTimeOut();
    }

    private static final String TAG = "WYSccWaitDoctorJoinedWatcher";
    private IWYWaitDoctorListener mListener;
    private WYIMThirdSecondHandler mHandler;
    /**
     * Firing does not clear the start flag, so later starts are ignored until stopWaitTimeoutGoing
     * runs or setListener builds a fresh handler.
     */
    private Runnable mWaitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onDoctorTimeOut();
            }
        }
    };

    private static WYSccWaitDoctorJoinedWatcher instance;

    private WYSccWaitDoctorJoinedWatcher() {

    }

    private void createWatch(){
        mHandler = new WYIMThirdSecondHandler(Looper.getMainLooper());
    }

    public static WYSccWaitDoctorJoinedWatcher getInstance() {
        if (instance == null) {
            synchronized (WYSccWaitDoctorJoinedWatcher.class) {
                if (instance == null) {
                    instance = new WYSccWaitDoctorJoinedWatcher();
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

    public void setListener(IWYWaitDoctorListener listener) {
        mListener = listener;
        // A new handler starts with its flag cleared, so timing can begin again.
        createWatch();
    }

    public void startWaitTimeoutGoing(){
        if (mHandler != null){
            mHandler.startWaitTimeout();
        }
    }

    public void stopWaitTimeoutGoing() {
        if (mHandler != null){
            mHandler.stopWaitTimeout();
        }
    }

    /**
     * 等待医生加入超时计时
     */
    class WYIMThirdSecondHandler extends Handler {

        /**
         * 40 * 1000 = 40000 ms, counted from the first start call.
         */
        private static final int IM_TIME_WAIT_DOCTOR = 40 * 1000;

        public WYIMThirdSecondHandler(Looper looper) {
            super(looper);
        }

        private boolean isStartLocalJoined = false;

        public void startWaitTimeout(){
            // Repeated starts while waiting do not restart the clock.
            if (!isStartLocalJoined){
                VideoLog.i("videoDebugInfo", "自己加会成功...开始30s计时");
                isStartLocalJoined = true;
                postDelayed(mWaitRunnable, IM_TIME_WAIT_DOCTOR);
            }
        }

        public void stopWaitTimeout(){
            // Stopping only acts while waiting, so an extra stop does no harm.
            if (isStartLocalJoined){
                VideoLog.i("videoDebugInfo", "对方加会成功...结束30s计时");
                removeCallbacks(mWaitRunnable);
                isStartLocalJoined = false;
            }
        }
    }

}
