/*
 * Times how long the network has stayed poor and notifies one listener when limits pass. The
 * shared singleton owns a Handler that the listener setter creates. Start methods post delayed
 * runnables, and stop methods cancel them. On the local side, a 10 s notice is followed by a
 * camera-close callback at 13 s. On the remote side, a single notice comes at 10 s. Every timer
 * call does nothing until a listener has been set, and again after destoryWatch.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;

import com.talriro.video.base.tool.VideoLog;

/**
 网络质量差计时
 */
public class WYSccNetQualityWatcher {

    public interface IWYBadNetQualityListener {
        void onBadNetQuality();
        void onRemoteBadNet();
        void onCloseCamera();
    }

    private static final String TAG = "WYSccNetQualityWatcher";
    private IWYBadNetQualityListener mListener;
    private WYIMBadNetQualityHandler mHandler;
    /**
     * Fires 10 s after a local start and leaves the local flag set, so the close-camera callback
     * still follows at 13 s unless stopLocalTimeGoing runs first.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            VideoLog.i("videoDebugInfo", "onNetworkQuality ====> 本地出提示");
            if (mListener != null) {
                mListener.onBadNetQuality();
            }
        }
    };

    /**关闭自己的摄像头*/
    private Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            VideoLog.i("videoDebugInfo", "onNetworkQuality ====> 本地关闭摄像头");
            if (mListener != null) {
                mListener.onCloseCamera();
                // Clearing the local flag after the last local callback lets the next
                // startLocalTimeGoing begin a new cycle; with no listener the flag stays set and
                // later starts are ignored until a stop.
                mHandler.resetLocal();
            }
        }
    };

    private Runnable mRemoteRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onRemoteBadNet();
                mHandler.resetRemote();
            }
        }
    };

    private static WYSccNetQualityWatcher instance;

    private WYSccNetQualityWatcher() {

    }

    /**
     * A no-argument Handler binds to the looper of the calling thread, so the listener setter must
     * run on a thread that has a Looper.
     */
    private void createWatch(){
        mHandler = new WYIMBadNetQualityHandler();
    }

    /**
     * Every caller shares this one instance, and so shares its listener and its timers.
     */
    public static WYSccNetQualityWatcher getInstance() {
        if (instance == null) {
            synchronized (WYSccNetQualityWatcher.class) {
                if (instance == null) {
                    instance = new WYSccNetQualityWatcher();
                }
            }
        }
        return instance;
    }

    public void destoryWatch(){
        if (mHandler != null){
            // A null token removes every pending runnable, cancelling both local and remote timers
            // at once.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setIWYBadNetQualityListener(IWYBadNetQualityListener listener) {
        mListener = listener;
        // Each call clears the old handler's pending callbacks before replacing it.
        destoryWatch();
        // The new handler starts with both flags false, so any timing in progress is forgotten.
        createWatch();
    }

    /**开始计时*/
    public void startLocalTimeGoing(){
        if (mHandler != null){
            mHandler.startLocalBadNetQuality();
        }
    }

    public void startRemoteTimeGoing(){
        if (mHandler != null){
            mHandler.startRemoteBadNetQuality();
        }
    }

    public void stopLocalTimeGoing(){
        if (mHandler != null){
            mHandler.stopLocalBadNetQuality();
        }
    }

    public void stopRemoteTimeGoing(){
        if (mHandler != null){
            mHandler.stopRemoteBadNetQuality();
        }
    }

    class WYIMBadNetQualityHandler extends Handler {

        private static final int IM_TIME_BAD_NET = 10 * 1000;  // 10s

        /**
         * Both delays count from the same start call: the notice at 10000 ms, then the camera
         * close 3000 ms later at 13000 ms.
         */
        private static final int IM_TIME_CLOSE_CAMERA = 13 * 1000;  // 13s

        public WYIMBadNetQualityHandler() {
            super();
        }

        private boolean isStartLocalBadNet = false;

        private boolean isStartRemoteBadNet = false;

        public void resetLocal(){
            isStartLocalBadNet = false;
        }

        public void resetRemote(){
            isStartRemoteBadNet = false;
        }

        public void startLocalBadNetQuality(){
            // Repeated bad-network reports while timing is running do not restart the clock, so
            // the delay counts from the first report.
            if (!isStartLocalBadNet){
                VideoLog.i("videoDebugInfo", "本地 网络差，开始计时");
                isStartLocalBadNet = true;
                postDelayed(mRunnable, IM_TIME_BAD_NET);
                postDelayed(mCloseRunnable, IM_TIME_CLOSE_CAMERA);
            }
        }

        public void startRemoteBadNetQuality(){
            if (!isStartRemoteBadNet){
                VideoLog.i("videoDebugInfo", "对方网络差，开始计时");
                isStartRemoteBadNet = true;
                postDelayed(mRemoteRunnable, IM_TIME_BAD_NET);
            }
        }

        public void stopLocalBadNetQuality(){
            // Stopping only acts while timing is running, and it cancels both the notice and the
            // camera close.
            if (isStartLocalBadNet){
                VideoLog.i("videoDebugInfo", "本地 网络恢复，结束计时");
                removeCallbacks(mRunnable);
                removeCallbacks(mCloseRunnable);
                isStartLocalBadNet = false;
            }
        }

        public void stopRemoteBadNetQuality(){
            if (isStartRemoteBadNet){
                VideoLog.i("videoDebugInfo", "对方网络恢复，结束计时");
                removeCallbacks(mRemoteRunnable);
                isStartRemoteBadNet = false;
            }
        }

    }

}
