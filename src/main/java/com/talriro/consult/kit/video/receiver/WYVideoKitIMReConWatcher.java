/*
 * Turns IM connection status broadcasts into a delayed disconnect callback. The constructor
 * registers a receiver for JupiterConstants.BROAD_ACTION_STATUS and creates the timeout handler. A
 * status of 1 starts a 10-second timer, a status of 4 cancels it, and if the timer runs out
 * mRunnable calls onDisconnected. stopWatch unregisters the receiver, drops pending timer
 * callbacks and nulls both fields, so later calls to it do nothing.
 */
package com.talriro.consult.kit.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.video.base.jupiter.JupiterConstants;

/**
 * @Description: IM重连监听器
 */

public class WYVideoKitIMReConWatcher {


    private static final String TAG = "WYSccIMReConWatcher";

    private Context mContext;
    private IntentFilter mFilter;
    private IMReceiver mReceiver;
    private IWYIMConnectionListener mListener;
    private WYIMReConnectionTimeoutHandler mHandler;

    public interface IWYIMConnectionListener {
        void onDisconnected();
    }

    public WYVideoKitIMReConWatcher(Context mContext, IWYIMConnectionListener listener) {
        this.mContext = mContext;
        this.mListener = listener;

        mFilter = new IntentFilter(JupiterConstants.BROAD_ACTION_STATUS);

        mReceiver = new IMReceiver();

        startWatch();
    }

    private void startWatch() {
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }

        // Handler's no-argument constructor binds to the calling thread's Looper, so the watcher
        // must be built on a thread that has one, such as the main thread.
        mHandler = new WYIMReConnectionTimeoutHandler();
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
    }

    class IMReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (JupiterConstants.BROAD_ACTION_STATUS.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // A missing STATUS key reads as 0, which matches no case and is ignored, as are
                // all values other than 1 and 4.
                int type = bundle.getInt("STATUS");
                WYLogUtils.d(TAG, "type:" + type);
                switch (type) {
                    case 1:
                        //断开
                        mHandler.startEChatTimeOut();
                        break;
                    case 4:
                        //重新连接
                        mHandler.stopEChatTimeOut();
                        break;
                }
            }
        }
    }


    class WYIMReConnectionTimeoutHandler extends Handler {

        private static final int IM_TIME_OUT = 10 * 1000;

        private boolean isStartWYIMTimeOut = false;

        public void startEChatTimeOut() {
            // Repeated disconnect statuses do not restart the countdown: after a 1 at t=0 and
            // another at t=5s, the callback still fires at t=10s unless a 4 arrives first.
            if (!isStartWYIMTimeOut) {

                WYLogUtils.d(TAG, "echat 断开，开始计时");

                isStartWYIMTimeOut = true;

                postDelayed(mRunnable, IM_TIME_OUT);
            }
        }

        public void stopEChatTimeOut() {
            WYLogUtils.d(TAG, "echat 重连成功，取消计时");
            removeCallbacks(mRunnable);
            isStartWYIMTimeOut = false;
        }

    }


    /**
     * Field initializers run before the constructor body, so this runnable exists before
     * startWatch can post it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onDisconnected();
            }
        }
    };

}
