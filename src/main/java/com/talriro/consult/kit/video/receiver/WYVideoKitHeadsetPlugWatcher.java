/*
 * Relays wired-headset plug broadcasts to a single listener. The constructor builds one receiver
 * and an ACTION_HEADSET_PLUG filter, and startWatch registers them on the given context. Each
 * matching broadcast passes its integer "state" extra to the listener, if one is set. stopWatch
 * unregisters that same receiver, so it must follow startWatch: unregistering a receiver that is
 * not registered throws IllegalArgumentException.
 */
package com.talriro.consult.kit.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * @Description:监听耳机插拔广播
 */

public class WYVideoKitHeadsetPlugWatcher {

    private Context mContext;
    /**
     * 在注册和注销时使用相同的IntentFilter
     */
    private IntentFilter mFilter;
    private HeadsetPlugReceiver mRecevier;
    private HeadsetPlugListener mListener;

    public interface HeadsetPlugListener {
        void HeadsetPlugState(int state);
    }

    public WYVideoKitHeadsetPlugWatcher(Context context) {
        mContext = context;
        mRecevier = new HeadsetPlugReceiver();
        mFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    public void setHeadsetPlugListener(HeadsetPlugListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (mRecevier != null) {
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    public void stopWatch() {
        if (mRecevier != null) {
            /**
             * 动态注册的Receiver一定要注销，否则会内存泄漏
             */
            mContext.unregisterReceiver(mRecevier);

        }
    }

    class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a "state" extra are dropped, so the 0 default below is never
            // reported for a missing value.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (mListener != null) {
                    mListener.HeadsetPlugState(state);
                }
            }
        }
    }
}
