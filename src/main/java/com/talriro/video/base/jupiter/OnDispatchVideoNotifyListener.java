package com.talriro.video.base.jupiter;

import android.content.Context;

import com.talriro.video.base.notify.VideoNotify;

/**
 * Receives the application context held by JupiterManager, which can be null if registerListener
 * was never called.
 */
public interface OnDispatchVideoNotifyListener {
	/**
	 * on receive video Notify from jupiter
	 *
	 * @param videoNotify the video notify
	 */
	void onReceiveVideoNotify(Context context, VideoNotify videoNotify);
}
