/*
 * Relays wired-headset plug events to one optional listener. The constructor prepares a receiver
 * and an IntentFilter for Intent.ACTION_HEADSET_PLUG. startWatch registers them with the stored
 * context, and stopWatch unregisters them. The mIsRegister flag turns repeated start or stop calls
 * into no-ops, so each registration is undone at most once. The listener can be set or cleared at
 * any time, and events that arrive while none is set are dropped.
 */
package com.talriro.video.scc.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talriro.video.base.tool.VideoLog;

/**
 Description: 监听耳机插拔状态的监听器
 */
public class WYSccHeadsetPlugWatcher {

    private static final String TAG = "WYSccHeadsetPlugWatcher";

    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a "state" extra are ignored rather than reported as an unplug
            // through the default 0.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (mListener != null) {
                    mListener.HeadsetPlugState(state);
                }
            }
        }
    };

    public interface HeadsetPlugListener{
        /**0 耳机拔出 1 耳机插入*/
        public void HeadsetPlugState(int state);
    }

    private Context mContext;
    private boolean mIsRegister;
    private HeadsetPlugReceiver mRecevier;
    private IntentFilter mFilter;
    private HeadsetPlugListener mListener;

    public void removeHeadsetPlugListener(){
        VideoLog.d(TAG, "removeHeadsetPlugListener");
        mListener = null;
    }

    public void setHeadsetPlugListener(HeadsetPlugListener listener){
        VideoLog.d(TAG, "setHeadsetPlugListener");
        mListener = listener;
    }

    public WYSccHeadsetPlugWatcher(Context context){
        mContext = context;
        mRecevier = new HeadsetPlugReceiver();
        mFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    public void startWatch(){
        VideoLog.d(TAG, "startWatch:mIsRegister" + mIsRegister);
        // Registering only when not already registered keeps one registration per receiver, so one
        // unregister call later is enough.
        if (mRecevier != null && !mIsRegister && mContext != null){
            mIsRegister = true;
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    public void stopWatch(){
        VideoLog.d(TAG, "stopWatch:mIsRegister" + mIsRegister);
        if (mRecevier != null && mIsRegister && mContext != null){
            // The flag is cleared before unregistering, so even if the call below throws, a later
            // startWatch can register again.
            mIsRegister = false;
            try {
                mContext.unregisterReceiver(mRecevier);
            }catch (IllegalArgumentException e){
                VideoLog.d(TAG, "Receiver not registered");
            }
        }
    }

}
