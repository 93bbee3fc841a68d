/*
 * Wraps android.util.Log so that a call is dropped unless the shared static LOG_DEBUG flag is on
 * and every argument passed is non-null. initLOGDEBUG sets that one flag for all callers. The
 * overloads mirror Log's d, e, i, v, w and wtf levels, with and without a Throwable.
 */
package com.talriro.android.utils;

import android.util.Log;

/**
 * WYLogUtils.java
 * @类描述：打印log处理
 */
public class WYLogUtils {

	/**
	 * Starts true, so messages are logged until initLOGDEBUG(false) is called; being static, one
	 * change applies to every caller in the process.
	 */
	protected static boolean LOG_DEBUG = true;

	/**
	 * 初始化LOG_DEBUG
	 * 
	 * @param debugFlag
	 */
	public static void initLOGDEBUG(boolean debugFlag) {
		LOG_DEBUG = debugFlag;
	}

	/**
	 * Logs at error level exactly like e(tag, msg, tr).
	 */
	public static void WYLogException(String tag, String msg, Throwable tr) {
		if (tag != null && msg != null && tr != null && LOG_DEBUG)
			Log.e(tag, msg, tr);
	}

	public static void d(String tag, String msg) {
		if (tag != null && msg != null && LOG_DEBUG)
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (tag != null && msg != null && LOG_DEBUG)
			Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (tag != null && msg != null && LOG_DEBUG)
			Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (tag != null && msg != null && LOG_DEBUG)
			Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (tag != null && msg != null && LOG_DEBUG)
			Log.w(tag, msg);
	}

	public static void wtf(String tag, String msg, Throwable tr) {
		if (tag != null && msg != null && tr != null && LOG_DEBUG)
			Log.wtf(tag, msg, tr);
	}

	/**
	 * In the Throwable overloads a null tr suppresses the whole entry instead of logging msg
	 * alone, so callers without an exception must use the two-argument form.
	 */
	public static void d(String tag, String msg, Throwable tr) {
		if (tag != null && msg != null && tr != null && LOG_DEBUG)
			Log.d(tag, msg, tr);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (tag != null && msg != null && tr != null && LOG_DEBUG)
			Log.e(tag, msg, tr);
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (tag != null && msg != null && tr != null && LOG_DEBUG)
			Log.i(tag, msg, tr);
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (tag != null && msg != null && tr != null && LOG_DEBUG)
			Log.v(tag, msg, tr);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (tag != null && msg != null && tr != null && LOG_DEBUG)
			Log.w(tag, msg, tr);
	}

	public static void wtf(String tag, String msg) {
		if (tag != null && msg != null && LOG_DEBUG)
			Log.wtf(tag, msg);
	}

	/**
	 * The message-less forms need only tag and tr to be non-null.
	 */
	public static void w(String tag, Throwable tr) {
		if (tag != null && tr != null && LOG_DEBUG)
			Log.w(tag, tr);
	}

	public static void wtf(String tag, Throwable tr) {
		if (tag != null && tr != null && LOG_DEBUG)
			Log.wtf(tag, tr);
	}

}
