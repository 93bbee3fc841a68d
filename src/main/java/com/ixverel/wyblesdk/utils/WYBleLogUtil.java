/*
 * Wraps android.util.Log behind one shared switch. Every method forwards to the matching Log call
 * only while isShowLog is true, and the one-argument forms use the fixed tag LogUtils.
 */
package com.ixverel.wyblesdk.utils;

import android.util.Log;

public class WYBleLogUtil {
    /**
     * Read by every method in this class and on by default, so output continues until
     * setShowLog(false) or a direct write turns it off process-wide.
     */
    public static boolean isShowLog = true;
    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        if (isShowLog)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isShowLog)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isShowLog)
            Log.i(tag, msg);
    }

    public static void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public static void w(String tag, String msg) {
        if (isShowLog)
            Log.w(tag, msg);
    }

    public static void d(String str) {
        if (isShowLog)
            Log.d(TAG, str);
    }

    public static void e(String str) {
        if (isShowLog)
            Log.e(TAG, str);
    }

    public static void i(String str) {
        if (isShowLog)
            Log.i(TAG, str);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (isShowLog)
            Log.e(tag, msg, e);
    }
}
