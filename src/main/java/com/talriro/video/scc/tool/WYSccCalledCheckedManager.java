/*
 * Throws WYSccIllegalStateException when the caller's Looper is not the main Looper.
 */
package com.talriro.video.scc.tool;

import android.os.Looper;

import com.talriro.video.scc.exception.WYSccIllegalStateException;

public class WYSccCalledCheckedManager {
	/**
	 * 禁止在非主线程中调用的方法，调用会产生崩溃异常
	 */
	public static void checkMainThread() {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			throw new WYSccIllegalStateException();
		}
	}
}
