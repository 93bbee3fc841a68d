/*
 * Turns system call-state changes into calls on the registered IPhoneStateListener objects. The
 * single instance is built on the first getInstance call and asks TelephonyManager for call-state
 * updates through an inner PhoneStateListener. Each change is mapped to ring, start or end and
 * sent to a copy of the listener list. Register and unregister lock the list itself.
 */
package com.talriro.video.scc.tool;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talriro.video.base.tool.VideoLog;

import java.util.ArrayList;
import java.util.List;

public class PhoneStateManager {

	private List<IPhoneStateListener> mListeners = new ArrayList<IPhoneStateListener>();
	private static final String TAG = "PhoneStateManager";

	/**
	 * Only the context passed on the first call is used. Later calls return the existing instance
	 * and ignore their argument.
	 */
	public static PhoneStateManager getInstance(Context mContext) {
		if (instance == null) {
			synchronized (PhoneStateManager.class) {
				if (instance == null) {
					instance = new PhoneStateManager(mContext);
				}
			}
		}
		return instance;
	}

	private static PhoneStateManager instance;

	/** 电话状态监听 定义接口 */
	public interface IPhoneStateListener {
		//手机电话响铃
		void systemPhoneRing();

		//通话开始
		void systemPhoneStart();

		//通话结束
		void systemPhoneEnd();
	}

	private WYSccPhoneStateListener mPhoneStateListener = new WYSccPhoneStateListener();

	private PhoneStateManager(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Updates start as soon as the instance exists, even before any listener is added. A
		// change that arrives while the list is empty is only logged.
		tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	private void notifySystemPhoneEnd() {
		if (mListeners != null && !mListeners.isEmpty()) {
			// Iterating a copy lets a listener register or unregister during its callback without
			// disturbing the loop.
			List<IPhoneStateListener> mTempListeners = new ArrayList<IPhoneStateListener>(
					mListeners);
			for (IPhoneStateListener mCoreServiceListener : mTempListeners) {
				mCoreServiceListener.systemPhoneEnd();
			}

			VideoLog.d(TAG, "SystemPhoneEnd -> size:" + mTempListeners.size() +
					"system phone call end");


		} else {
			VideoLog.d(TAG, "SystemPhoneEnd -> no-listener");
		}
	}


	private void notifySystemPhoneRing() {
		if (mListeners != null && !mListeners.isEmpty()) {
			List<IPhoneStateListener> mTempListeners = new ArrayList<IPhoneStateListener>(
					mListeners);
			for (IPhoneStateListener mCoreServiceListener : mTempListeners) {
				mCoreServiceListener.systemPhoneRing();
			}
			VideoLog.d(TAG, "SystemPhoneRing -> size:" + mTempListeners.size() +
					"system phone call ring");

		} else {
			VideoLog.d(TAG, "SystemPhoneRing -> no-listener");
		}
	}


	private void notifySystemPhoneStart() {
		if (mListeners != null && !mListeners.isEmpty()) {
			List<IPhoneStateListener> mTempListeners = new ArrayList<IPhoneStateListener>(
					mListeners);
			for (IPhoneStateListener mCoreServiceListener : mTempListeners) {
				mCoreServiceListener.systemPhoneStart();
			}

			VideoLog.d(TAG,
					"SystemPhoneStart -> size:" + mTempListeners.size() + "system phone call start");

		} else {
			VideoLog.d(TAG, "SystemPhoneStart -> no-listener");
		}
	}

	public void registerPhoneListener(IPhoneStateListener mCoreServiceListener) {

		synchronized (mListeners) {
			// A listener already in the list by equals is not added a second time.
			if (!mListeners.contains(mCoreServiceListener)) {
				mListeners.add(mCoreServiceListener);
			}
		}
	}


	public void unregisterPhoneListener(IPhoneStateListener mCoreServiceListener) {
		synchronized (mListeners) {
			mListeners.remove(mCoreServiceListener);
		}
	}


	/**
	 * 手机电话状态监听
	 */
	private class WYSccPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				// IDLE means no call is active and is reported as end. OFFHOOK means a call is
				// active or being dialled and is reported as start. RINGING means an incoming
				// call. Any other value is ignored.
				case TelephonyManager.CALL_STATE_IDLE:
					notifySystemPhoneEnd();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					notifySystemPhoneStart();
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					notifySystemPhoneRing();
					break;
				default:
					break;
			}
		}
	}

}
